/*
 * Holds a singleton Handler2 whose class loading resolves one BindingTarget binding at
 * BindingDepth 1.
 */
package com.zallafen.android.internal;

public final class SingleWrapHandler implements Handler2 {
    public static final SingleWrapHandler INSTANCE = new SingleWrapHandler();

    static {
        HashUtils.resolve(HashUtils.bind(BindingTarget.class, new BindingDepth(1)));
    }

    @Override
    public final void handle(Object messageCarrier, Object payload) {
        HashUtils.withId(messageCarrier);
        // A non-null payload that is not a Button throws ClassCastException here.
        Button button = (Button) payload;
        throw null;
    }
}
