package com.zallafen.android.internal;

/**
 * Encodes a LogRequest; the type has no fields, so nothing is written.
 */
public final class LogRequestEncoder implements Handler2 {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
