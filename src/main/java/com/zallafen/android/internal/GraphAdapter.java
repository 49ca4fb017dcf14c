/*
 * Exposes a shared Handler2 INSTANCE; loading the class registers a six-level value built from
 * alternating HashUtils.bind and withField calls.
 */
package com.zallafen.android.internal;

public final class GraphAdapter implements Handler2 {
    public static final GraphAdapter INSTANCE = new GraphAdapter();

    static {
        // Six bind calls on Marker6.class wrap IntHolder(1), with withField adding fields 2
        // through 6 between them.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        // Input must be a Payload or null; any other type throws ClassCastException.
        Payload payload = (Payload) input;
        throw null;
    }
}
