/*
 * Registers a three-level ChainTarget chain built on ChainStep(1) at class initialization and
 * offers one shared binding.
 */
package com.zallafen.android.internal;

public final class ChainSpecTwelve implements ComponentBinding {
    public static final ChainSpecTwelve INSTANCE = new ChainSpecTwelve();

    static {
        // ChainStep(1) sits innermost, and thenTarget levels 2 and 3 wrap it going outward before
        // register.
        ChainBuilder.register(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class, new ChainStep(1)), 2)), 3)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
