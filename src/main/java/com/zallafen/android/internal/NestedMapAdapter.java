/*
 * Exposes a shared Handler2 INSTANCE; loading the class registers a five-level value built from
 * HashUtils.bind and withField.
 */
package com.zallafen.android.internal;

public final class NestedMapAdapter implements Handler2 {
    public static final NestedMapAdapter INSTANCE = new NestedMapAdapter();

    static {
        // Five binds on Marker6.class wrap IntHolder(1), with withField adding fields 2 through 5
        // in turn.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        // A non-Payload input throws ClassCastException; null passes.
        Payload payload = (Payload) input;
        throw null;
    }
}
