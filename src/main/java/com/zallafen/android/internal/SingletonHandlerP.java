/*
 * Holds one shared handler; loading the class registers a Component descriptor chain with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class SingletonHandlerP implements ComponentBinding {
    public static final SingletonHandlerP instance = new SingletonHandlerP();

    static {
        // A single bind of Descriptor(1) to Component.class, with no wrapping.
        HashUtils.register(HashUtils.bind(Component.class, new Descriptor(1)));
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
