/*
 * Exposes a shared Handler2 INSTANCE; class loading registers a single bind of IntHolder(1) on
 * Marker6.class.
 */
package com.zallafen.android.internal;

public final class ByteAdapter implements Handler2 {
    public static final ByteAdapter INSTANCE = new ByteAdapter();

    static {
        HashUtils.register(HashUtils.bind(Marker6.class, new IntHolder(1)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        // A non-Payload input throws ClassCastException here; null passes the cast.
        Payload payload = (Payload) input;
        throw null;
    }
}
