package com.zallafen.android.internal;

/**
 * Encodes one component value into the binding context. The bindings name their one method bind,
 * handle or apply; each name hands on to the next, so a call by any name reaches the one a
 * binding writes.
 */
public interface ComponentBinding {
    default void bind(Object value, Object context) {
        handle(value, context);
    }

    default void handle(Object value, Object context) {
        apply(value, context);
    }

    default void apply(Object value, Object context) {
    }
}
