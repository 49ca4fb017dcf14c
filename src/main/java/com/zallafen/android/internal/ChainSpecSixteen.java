/*
 * Registers a three-level ModelMarker chain over ConfigBuilder(1) when the class initializes and
 * keeps one shared binding.
 */
package com.zallafen.android.internal;

public final class ChainSpecSixteen implements ComponentBinding {
    public static final ChainSpecSixteen INSTANCE = new ChainSpecSixteen();

    static {
        // Numbers run 1 at ConfigBuilder, then 2 and 3 on the enclosing then calls.
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
