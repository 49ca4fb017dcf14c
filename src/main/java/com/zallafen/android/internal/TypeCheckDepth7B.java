/*
 * A singleton Handler2 that, on class initialization, registers the same seven-level Marker6 type
 * as TypeCheckDepth7, projection 1 innermost and 2 to 7 outward; accept never returns normally.
 */
package com.zallafen.android.internal;

public final class TypeCheckDepth7B implements Handler2 {
    /**
     * INSTANCE is created before the static block runs, so the registration happens during the
     * first initialization of this class.
     */
    public static final TypeCheckDepth7B INSTANCE = new TypeCheckDepth7B();

    static {
        RuntimeSupport.register(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, new TypeProjection(1)), 2)), 3)), 4)), 5)), 6)), 7)));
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
