/*
 * Exposes a shared Handler2 INSTANCE; loading the class registers a three-level value built by
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class LongAdapter implements Handler2 {
    public static final LongAdapter INSTANCE = new LongAdapter();

    static {
        // Inside out: IntHolder(1) is bound, then fields 2 and 3 are added, with a bind after
        // each.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)), 3)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        Payload payload = (Payload) input;
        throw null;
    }
}
