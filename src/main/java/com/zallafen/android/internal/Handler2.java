package com.zallafen.android.internal;

/**
 * Encodes one value of the type it is registered for into the encoding context. The encoders
 * name their one method encode, apply, accept or handle; each name hands on to the next, so a
 * call by any name reaches the one an encoder writes.
 */
public interface Handler2 {
    default void encode(Object value, Object context) {
        apply(value, context);
    }

    default void apply(Object value, Object context) {
        accept(value, context);
    }

    default void accept(Object value, Object context) {
        handle(value, context);
    }

    default void handle(Object value, Object context) {
    }
}
