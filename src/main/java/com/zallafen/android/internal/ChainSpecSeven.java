/*
 * Registers a three-level ModelMarker chain over ConfigBuilder(1) at class initialization and
 * holds one shared binding.
 */
package com.zallafen.android.internal;

public final class ChainSpecSeven implements ComponentBinding {
    /**
     * INSTANCE is created before the static block registers the chain, because static initializers
     * run in textual order.
     */
    public static final ChainSpecSeven INSTANCE = new ChainSpecSeven();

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
