/*
 * Dialog dismiss listener tied to a DialogHost; a dismiss only touches the host, which throws
 * NullPointerException if the host is null.
 */
package com.zallafen.android.internal;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogHost host;

    public DismissListener(DialogHost dialog) {
        this.host = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.host.getClass();
    }
}
