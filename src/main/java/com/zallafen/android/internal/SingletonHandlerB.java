/*
 * Holds one shared handler; loading the class registers a Component descriptor chain with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class SingletonHandlerB implements ComponentBinding {
    public static final SingletonHandlerB instance = new SingletonHandlerB();

    static {
        // Binds Descriptor(1) to Component.class, wraps the result with 2, then binds to
        // Component.class again.
        HashUtils.register(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class, new Descriptor(1)), 2)));
    }

    @Override
    public final void handle(Object scope, Object payload) {
        HashUtils.check(scope);
        // A non-null payload that is not a Payload throws ClassCastException here.
        Payload typedPayload = (Payload) payload;
        // Always fails with a NullPointerException.
        throw null;
    }
}
