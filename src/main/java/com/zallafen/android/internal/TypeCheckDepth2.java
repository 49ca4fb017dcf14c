/*
 * A singleton Handler2 whose class initialization registers Marker6 nested two levels, the inner
 * with projection 1 and the outer projected with 2; accept never returns normally.
 */
package com.zallafen.android.internal;

public final class TypeCheckDepth2 implements Handler2 {
    public static final TypeCheckDepth2 INSTANCE = new TypeCheckDepth2();

    static {
        RuntimeSupport.register(
                RuntimeSupport.typeOf(Marker6.class, RuntimeSupport.project(
                RuntimeSupport.typeOf(Marker6.class, new TypeProjection(1)), 2)));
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
