/*
 * Registers an eight-level ModelMarker chain built on ConfigBuilder(1) at class initialization,
 * and shares one binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecFifteen implements ComponentBinding {
    public static final ChainSpecFifteen INSTANCE = new ChainSpecFifteen();

    static {
        // Eight from calls nest around ConfigBuilder(1), with then numbered 2 to 8 from the inside
        // outward; each extra level is one more from and then pair carrying the next number.
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)), 4)),
                5)), 6)), 7)), 8)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
