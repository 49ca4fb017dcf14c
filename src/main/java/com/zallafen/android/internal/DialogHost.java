package com.zallafen.android.internal;

import android.content.DialogInterface;

/**
 * What shows a dialog whose cancel or dismiss is listened to.
 */
public interface DialogHost {
    /** Told when the dialog is dismissed (ScheduledTask kind 3). */
    DialogInterface.OnDismissListener getDismissListener();
}
