/*
 * A singleton Handler2 whose class initialization registers a Marker6 type with projection 1
 * through RuntimeSupport, and whose accept never returns normally.
 */
package com.zallafen.android.internal;

public final class TypeCheckDepth1 implements Handler2 {
    public static final TypeCheckDepth1 INSTANCE = new TypeCheckDepth1();

    static {
        RuntimeSupport.register(RuntimeSupport.typeOf(Marker6.class, new TypeProjection(1)));
    }

    @Override
    public final void accept(Object receiver, Object argument) {
        RuntimeSupport.checkArgument(receiver);
        // A non-null argument of another type fails here with ClassCastException instead.
        HandlerArgument typedArgument = (HandlerArgument) argument;
        // Always fails with a NullPointerException.
        throw null;
    }
}
