/*
 * Exposes a shared Handler2 INSTANCE; loading the class registers a two-level value with
 * HashUtils.
 */
package com.zallafen.android.internal;

public final class SetAdapter implements Handler2 {
    public static final SetAdapter INSTANCE = new SetAdapter();

    static {
        // IntHolder(1) is bound, given field 2, and bound again before registration.
        HashUtils.register(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        Payload payload = (Payload) input;
        throw null;
    }
}
