/*
 * Registers a two-level ChainTarget chain, ChainStep(1) wrapped by thenTarget with 2, once during
 * class initialization; INSTANCE is the shared binding.
 */
package com.zallafen.android.internal;

public final class SingleSpecNine implements ComponentBinding {
    public static final SingleSpecNine INSTANCE = new SingleSpecNine();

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
