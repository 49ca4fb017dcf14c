/*
 * Holds one shared handler; loading the class registers a Component descriptor chain with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class SingletonHandlerH implements ComponentBinding {
    public static final SingletonHandlerH instance = new SingletonHandlerH();

    static {
        // Binds Descriptor(1) to Component.class, then six times wraps and rebinds, with wrap
        // numbers rising outward from 2 to 7, giving seven bind levels before registering.
        HashUtils.register(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class,
                HashUtils.wrap(HashUtils.bind(Component.class, new Descriptor(1)), 2)), 3)), 4)), 5)), 6)), 7)));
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
