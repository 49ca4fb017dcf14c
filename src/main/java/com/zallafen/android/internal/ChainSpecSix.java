/*
 * Registers a five-level ModelMarker chain over ConfigBuilder(1) during class initialization and
 * shares one binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecSix implements ComponentBinding {
    public static final ChainSpecSix INSTANCE = new ChainSpecSix();

    static {
        // Inner calls run first, so the chain grows from ConfigBuilder(1) outward through then
        // levels 2 to 5 before register sees it.
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)), 4)),
                5)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
