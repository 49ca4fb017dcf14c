/*
 * A singleton Handler2 whose class initialization registers Marker6 nested nine levels, with
 * projection 1 innermost and 2 to 9 applied outward; accept never returns normally.
 */
package com.zallafen.android.internal;

public final class TypeCheckDepth8 implements Handler2 {
    /**
     * INSTANCE is created before the static block runs, so the registration happens during the
     * first initialization of this class, triggered for example by reading INSTANCE.
     */
    public static final TypeCheckDepth8 INSTANCE = new TypeCheckDepth8();

    static {
        // The nesting here is nine Marker6 levels deep, one more than in each of the two
        // seven-level handlers plus one.
        RuntimeSupport.register(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, new TypeProjection(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        RuntimeSupport.checkArgument(receiver);
        // A non-null argument that is not a HandlerArgument fails here with ClassCastException,
        // before the unconditional throw below.
        HandlerArgument typedArgument = (HandlerArgument) argument;
        // Always fails with a NullPointerException.
        throw null;
    }
}
