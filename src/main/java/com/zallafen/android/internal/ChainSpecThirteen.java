/*
 * Registers a three-level ModelMarker chain over ConfigBuilder(1) once the class initializes, with
 * one shared binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecThirteen implements ComponentBinding {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the chain is registered.
     */
    public static final ChainSpecThirteen INSTANCE = new ChainSpecThirteen();

    static {
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
