/*
 * Registers a two-level ChainTarget chain, ChainStep(1) wrapped by thenTarget with 2, when the
 * class initializes; one shared instance serves as the binding.
 */
package com.zallafen.android.internal;

public final class SingleSpecSix implements ComponentBinding {
    public static final SingleSpecSix INSTANCE = new SingleSpecSix();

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
