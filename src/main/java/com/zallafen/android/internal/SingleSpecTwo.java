/*
 * Registers one unwrapped ChainTarget step, ChainStep(1), during class initialization; bind passes
 * target to checkTarget and casts param to ChainContext.
 */
package com.zallafen.android.internal;

public final class SingleSpecTwo implements ComponentBinding {
    public static final SingleSpecTwo INSTANCE = new SingleSpecTwo();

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
