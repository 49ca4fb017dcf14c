/*
 * Registers a four-level ModelMarker chain over ConfigBuilder(1) at class initialization and
 * shares one binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecSeventeen implements ComponentBinding {
    public static final ChainSpecSeventeen INSTANCE = new ChainSpecSeventeen();

    static {
        // ConfigBuilder(1) is built first, and then calls with 2, 3 and 4 wrap it outward before
        // register.
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
