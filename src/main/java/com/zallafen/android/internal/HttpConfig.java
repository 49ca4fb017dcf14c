package com.zallafen.android.internal;

/** Timing of the presence ping: AppTask 2 sends one when durationMillis have passed since the last. */
public final class HttpConfig {
    public long durationMillis;
}
