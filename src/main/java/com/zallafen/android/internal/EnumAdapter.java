/*
 * Exposes a shared Handler2 INSTANCE whose class loading registers a two-level bind value with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class EnumAdapter implements Handler2 {
    public static final EnumAdapter INSTANCE = new EnumAdapter();

    static {
        // IntHolder(1) is bound, extended with field 2, and bound again.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        Payload payload = (Payload) input;
        throw null;
    }
}
