/*
 * Holds one shared handler; loading the class registers a Component descriptor chain with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class SingletonHandlerL implements ComponentBinding {
    public static final SingletonHandlerL instance = new SingletonHandlerL();

    static {
        // Binds Descriptor(1) to Component.class, then twice wraps (with 2, then 3) and rebinds,
        // giving three bind levels.
        HashUtils.register(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class, new Descriptor(1)), 2)), 3)));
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
