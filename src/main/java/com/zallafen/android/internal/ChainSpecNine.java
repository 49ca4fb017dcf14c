/*
 * Registers a seven-level ModelMarker chain over ConfigBuilder(1) once during class initialization
 * and shares one binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecNine implements ComponentBinding {
    public static final ChainSpecNine INSTANCE = new ChainSpecNine();

    static {
        // Seven from calls nest with six then calls numbered 2 to 7 outward; register receives the
        // outermost from.
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)), 4)),
                5)), 6)), 7)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        // A non-null param that is not a ChainContext fails this cast with ClassCastException,
        // while null passes it.
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
