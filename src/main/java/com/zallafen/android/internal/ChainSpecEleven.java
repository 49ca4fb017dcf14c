/*
 * Registers a three-level ModelMarker chain over ConfigBuilder(1) during class initialization and
 * shares one binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecEleven implements ComponentBinding {
    public static final ChainSpecEleven INSTANCE = new ChainSpecEleven();

    static {
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)));
    }

    @Override
    public final void bind(Object target, Object param) {
        // checkTarget sees the target before param is cast, so it runs even when param is not a
        // ChainContext.
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
