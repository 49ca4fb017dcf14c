/*
 * Registers one ChainTarget step, ChainStep(1), with no further thenTarget levels, when the class
 * initializes; INSTANCE is the shared binding.
 */
package com.zallafen.android.internal;

public final class SingleSpecFive implements ComponentBinding {
    public static final SingleSpecFive INSTANCE = new SingleSpecFive();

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
