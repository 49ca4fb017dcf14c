/*
 * Registers a three-level ModelMarker chain over ConfigBuilder(1) when the class initializes and
 * exposes one shared binding.
 */
package com.zallafen.android.internal;

public final class ChainSpecFive implements ComponentBinding {
    public static final ChainSpecFive INSTANCE = new ChainSpecFive();

    static {
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)));
    }

    @Override
    public final void bind(Object target, Object param) {
        // The target check comes before the cast, so checkTarget always sees the target before the
        // type of param is tested.
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
