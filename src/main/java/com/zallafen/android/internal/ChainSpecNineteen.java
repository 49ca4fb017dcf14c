/*
 * Registers a three-level ModelMarker chain over ConfigBuilder(1) at class initialization and
 * shares one binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecNineteen implements ComponentBinding {
    public static final ChainSpecNineteen INSTANCE = new ChainSpecNineteen();

    static {
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)));
    }

    @Override
    public final void bind(Object target, Object param) {
        // The target is checked before param is cast, so checkTarget runs whatever param holds.
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
