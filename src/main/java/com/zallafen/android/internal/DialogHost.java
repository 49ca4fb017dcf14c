package com.zallafen.android.internal;

/**
 * What shows a dialog whose cancel or dismiss is listened to.
 */
public interface DialogHost {
}
