/*
 * Registers a four-level ModelMarker chain over ConfigBuilder(1) once at class initialization and
 * shares one binding instance.
 */
package com.zallafen.android.internal;

public final class ChainSpecFour implements ComponentBinding {
    public static final ChainSpecFour INSTANCE = new ChainSpecFour();

    static {
        // Levels nest innermost-first: ConfigBuilder(1) inside from, wrapped by then with 2, 3 and
        // 4 going outward.
        ChainBuilder.register(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class,
                ChainBuilder.then(ChainBuilder.from(ModelMarker.class, new ConfigBuilder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void bind(Object target, Object param) {
        ChainBuilder.checkTarget(target);
        ChainContext ctx = (ChainContext) param;
        throw null;
    }
}
