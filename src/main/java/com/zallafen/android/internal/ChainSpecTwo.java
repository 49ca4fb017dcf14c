/*
 * Registers a five-level ChainTarget chain built on ChainStep(1) when the class initializes, and
 * offers one shared binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecTwo implements ComponentBinding {
    public static final ChainSpecTwo INSTANCE = new ChainSpecTwo();

    static {
        // Nesting runs outward: ChainStep(1) sits in the innermost fromTarget, and thenTarget
        // levels 2 through 5 wrap it.
        ChainBuilder.register(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class, new ChainStep(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
