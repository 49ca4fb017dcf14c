/*
 * Dialog cancel listener tied to a DialogHost; a cancel only touches the host, which throws
 * NullPointerException if the host is null.
 */
package com.zallafen.android.internal;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final DialogHost host;

    public CancelListener(DialogHost dialog) {
        this.host = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.host.getClass();
    }
}
