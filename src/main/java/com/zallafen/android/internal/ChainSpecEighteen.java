/*
 * Registers a five-level ChainTarget chain over ChainStep(1) during class initialization and
 * exposes one shared binding.
 */
package com.zallafen.android.internal;

public final class ChainSpecEighteen implements ComponentBinding {
    public static final ChainSpecEighteen INSTANCE = new ChainSpecEighteen();

    static {
        // Evaluation starts at the innermost fromTarget with ChainStep(1), and the enclosing
        // thenTarget calls pass 2, 4, 5 and 6 in that order.
        ChainBuilder.register(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class, new ChainStep(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
