/*
 * Exposes a shared Handler2 INSTANCE; loading the class registers a four-level value built from
 * HashUtils.bind and withField.
 */
package com.zallafen.android.internal;

public final class CollectionAdapter implements Handler2 {
    public static final CollectionAdapter INSTANCE = new CollectionAdapter();

    static {
        // Inside out: bind wraps IntHolder(1), then withField adds 2, 3 and 4, with a bind after
        // each.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        Payload payload = (Payload) input;
        throw null;
    }
}
