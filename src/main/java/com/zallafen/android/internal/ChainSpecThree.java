/*
 * Registers a three-level ModelMarker chain over ConfigBuilder(1) at class initialization and
 * keeps one shared binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecThree implements ComponentBinding {
    public static final ChainSpecThree INSTANCE = new ChainSpecThree();

    static {
        // Levels nest as ConfigBuilder(1), then(...,2), then(...,3), and the outermost is passed
        // to register.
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
