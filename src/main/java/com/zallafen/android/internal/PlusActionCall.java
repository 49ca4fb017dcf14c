package com.zallafen.android.internal;

import android.view.View;
import android.widget.LinearLayout;

public final class PlusActionCall extends LambdaBase implements Provider {
    public final int kind;
    public final Object target;

    public PlusActionCall(final int kind, final Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                PlusLicense.instance.checkStatus((BinaryOperation) target);
                break;
            case 1:
                PlusLicense.instance.refreshDevice((BinaryOperation) target);
                break;
            case 2:
                PlusLicense.instance.registerDevice((BinaryOperation) target);
                break;
            default:
                LinearLayout linearLayout = (LinearLayout) target;
                linearLayout.setVisibility(linearLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
        return ImageSourceManager.UNIT_CALLBACK;
    }
}
