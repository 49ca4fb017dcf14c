/*
 * Registers a two-level ChainTarget chain, ChainStep(1) wrapped once by thenTarget with 2, at
 * class initialization; one shared instance is the binding.
 */
package com.zallafen.android.internal;

public final class SingleSpecThree implements ComponentBinding {
    public static final SingleSpecThree INSTANCE = new SingleSpecThree();

    static {
        ChainBuilder.register(ChainBuilder.fromTarget(ChainTarget.class,
                ChainBuilder.thenTarget(ChainBuilder.fromTarget(ChainTarget.class, new ChainStep(1)), 2)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
