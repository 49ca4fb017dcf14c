/*
 * Registers a two-level ChainTarget chain, ChainStep(1) then thenTarget with 2, at class
 * initialization; INSTANCE is the one shared binding.
 */
package com.zallafen.android.internal;

public final class SingleSpecSeven implements ComponentBinding {
    public static final SingleSpecSeven INSTANCE = new SingleSpecSeven();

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
