/*
 * Exposes a shared Handler2 INSTANCE; class loading builds an eleven-level value from
 * HashUtils.bind calls on Marker6.class and, unlike the other adapters here, does not pass it to
 * HashUtils.register.
 */
package com.zallafen.android.internal;

import java.util.Collections;
import java.util.HashMap;

public final class TypeMap implements Handler2 {
    public static final TypeMap INSTANCE = new TypeMap();

    static {
        // Inside out: IntHolder(1) is bound first, then withField adds fields 2 through 11, each
        // followed by another bind.
        HashMap map = HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, HashUtils.withField(HashUtils.bind(Marker6.class, new IntHolder(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11));
        Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override
    public final void apply(Object brain, Object input) {
        HashUtils.requireNonNull(brain);
        // Input must be a Payload or null, or the cast throws ClassCastException.
        Payload payload = (Payload) input;
        throw null;
    }
}
