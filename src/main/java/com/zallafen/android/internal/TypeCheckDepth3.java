/*
 * A singleton Handler2 whose class initialization registers Marker6 nested three levels, with
 * projection 1 innermost and 2 and 3 applied outward; accept never returns normally.
 */
package com.zallafen.android.internal;

public final class TypeCheckDepth3 implements Handler2 {
    public static final TypeCheckDepth3 INSTANCE = new TypeCheckDepth3();

    static {
        RuntimeSupport.register(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, new TypeProjection(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        RuntimeSupport.checkArgument(receiver);
        // A non-null argument that is not a HandlerArgument fails here with ClassCastException
        // instead.
        HandlerArgument typedArgument = (HandlerArgument) argument;
        // Always fails with a NullPointerException.
        throw null;
    }
}
