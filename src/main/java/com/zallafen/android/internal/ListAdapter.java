/*
 * Exposes a shared Handler2 INSTANCE whose class loading registers a two-level bind value with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class ListAdapter implements Handler2 {
    public static final ListAdapter INSTANCE = new ListAdapter();

    static {
        // Bind wraps IntHolder(1), withField adds field 2, and bind wraps the result again.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        Payload payload = (Payload) input;
        throw null;
    }
}
