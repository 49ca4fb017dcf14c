/*
 * Exposes a shared Handler2 INSTANCE whose class loading registers a four-level bind value with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class OptionalAdapter implements Handler2 {
    public static final OptionalAdapter INSTANCE = new OptionalAdapter();

    static {
        // Inside out: IntHolder(1) is bound, then withField adds 2, 3 and 4, each followed by
        // another bind.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        // A non-Payload input throws ClassCastException.
        Payload payload = (Payload) input;
        throw null;
    }
}
