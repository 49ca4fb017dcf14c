/*
 * Registers a four-level ChainTarget chain over ChainStep(1) during class initialization and
 * exposes one shared binding.
 */
package com.zallafen.android.internal;

public final class ChainSpecFourteen implements ComponentBinding {
    public static final ChainSpecFourteen INSTANCE = new ChainSpecFourteen();

    static {
        // The innermost fromTarget runs first with ChainStep(1); thenTarget adds 2, 3 and 4 going
        // outward, and register receives the outermost chain.
        ChainBuilder.register(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class, new ChainStep(1)), 2)), 3)), 4)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
