/*
 * Registers a seven-level ModelMarker chain during class initialization and exposes one shared
 * ComponentBinding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecOne implements ComponentBinding {
    public static final ChainSpecOne INSTANCE = new ChainSpecOne();

    static {
        // Java evaluates the innermost call first, so ConfigBuilder(1) is wrapped by from, then
        // then(...,2), and so on up to then(...,7); register gets the outermost result.
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)), 4)),
                5)), 6)), 7)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
