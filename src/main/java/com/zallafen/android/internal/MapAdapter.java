/*
 * Exposes a shared Handler2 INSTANCE; loading the class registers a four-level value with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class MapAdapter implements Handler2 {
    public static final MapAdapter INSTANCE = new MapAdapter();

    static {
        // Four binds on Marker6.class wrap IntHolder(1), with withField adding 2, 3 and 4 between
        // them.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        // Input must be a Payload or null, or the cast throws.
        Payload payload = (Payload) input;
        throw null;
    }
}
