package com.zallafen.android.internal;

/**
 * Encodes a LogEvent; the type has no fields, so nothing is written.
 */
public final class LogEventEncoder implements Handler2 {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
