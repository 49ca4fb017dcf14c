package com.zallafen.android.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether Play services' error dialog has been shown.
 */
public final class ErrorDialogState {
    public static final AtomicBoolean SHOWN = new AtomicBoolean();

    private ErrorDialogState() {
    }
}
