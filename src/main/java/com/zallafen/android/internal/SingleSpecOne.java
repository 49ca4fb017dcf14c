/*
 * Registers a single ChainTarget step, ChainStep(1), with no thenTarget wrapping, when the class
 * first initializes; one shared instance serves as the binding.
 */
package com.zallafen.android.internal;

public final class SingleSpecOne implements ComponentBinding {
    public static final SingleSpecOne INSTANCE = new SingleSpecOne();

    static {
        ChainBuilder.register(ChainBuilder.fromTarget(ChainTarget.class, new ChainStep(1)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
