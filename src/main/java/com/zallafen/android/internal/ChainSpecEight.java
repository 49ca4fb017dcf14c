/*
 * Registers a six-level ChainTarget chain built on ChainStep(1) when the class initializes, and
 * exposes a single shared ComponentBinding.
 */
package com.zallafen.android.internal;

public final class ChainSpecEight implements ComponentBinding {
    public static final ChainSpecEight INSTANCE = new ChainSpecEight();

    static {
        // Evaluation starts at the innermost fromTarget with ChainStep(1); each enclosing
        // thenTarget adds the next number, 2 through 6, and register gets the outermost.
        ChainBuilder.register(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class, new ChainStep(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
