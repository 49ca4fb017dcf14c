/*
 * Zero-argument action used by PlusGateway.runGuarded. Kinds 0, 1 and 2 start a PlusLicense status
 * refresh, device refresh or device registration and route its (ok, token) result to the stored
 * BinaryOperation. Any other kind toggles a LinearLayout. get always returns
 * ImageSourceManager.UNIT_CALLBACK.
 */
package com.zallafen.android.internal;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlusActionCall extends Lambda implements Provider {
    public final int kind;
    public final Object target;

    public PlusActionCall(final int kind, final Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        // target must match the kind: a BinaryOperation for 0 to 2, a LinearLayout otherwise, or
        // the cast throws.
        switch (kind) {
            case 0:
                PlusLicense.INSTANCE.refreshStatus(done((BinaryOperation) target));
                break;
            case 1:
                PlusLicense.INSTANCE.refreshDevice(done((BinaryOperation) target));
                break;
            case 2:
                PlusLicense.INSTANCE.registerDevice(done((BinaryOperation) target));
                break;
            default:
                LinearLayout linearLayout = (LinearLayout) target;
                // Only VISIBLE becomes GONE; GONE and INVISIBLE both become VISIBLE.
                linearLayout.setVisibility(linearLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
        // The return value does not depend on the kind or on whether the license call has
        // finished; the outcome reaches the caller only through the callback.
        return ImageSourceManager.UNIT_CALLBACK;
    }

    // PlusLicense reports (ok, token) as a Kotlin function; the callers' callback is a BinaryOperation.
    private static Function2<Boolean, String, Unit> done(final BinaryOperation operation) {
        return new Function2<Boolean, String, Unit>() {
            @Override
            public Unit invoke(Boolean ok, String token) {
                operation.combine(ok, token);
                return Unit.INSTANCE;
            }
        };
    }
}
