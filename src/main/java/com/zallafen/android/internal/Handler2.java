package com.zallafen.android.internal;

/**
 * Encodes one value of the type it is registered for into the encoding context.
 */
public interface Handler2 {
    void encode(Object value, Object context);
}
