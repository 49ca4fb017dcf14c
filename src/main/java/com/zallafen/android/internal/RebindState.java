package com.zallafen.android.internal;

/** What the capture watchdog does on one pass. */
public enum RebindState {
    NONE,
    REBIND,
    EXHAUSTED
}
