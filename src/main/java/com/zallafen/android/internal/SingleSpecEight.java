/*
 * Registers a lone ChainTarget step, ChainStep(1), during class initialization; bind passes target
 * to checkTarget first, then casts param to ChainContext.
 */
package com.zallafen.android.internal;

public final class SingleSpecEight implements ComponentBinding {
    public static final SingleSpecEight INSTANCE = new SingleSpecEight();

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
