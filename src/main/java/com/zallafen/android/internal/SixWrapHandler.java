/*
 * Holds a singleton Handler2 whose class loading resolves six nested BindingTarget bindings,
 * chained at 2 to 6 over a BindingDepth of 1. handle passes the carrier to HashUtils.withId first.
 */
package com.zallafen.android.internal;

public final class SixWrapHandler implements Handler2 {
    public static final SixWrapHandler INSTANCE = new SixWrapHandler();

    static {
        HashUtils.resolve(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, new BindingDepth(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void handle(Object messageCarrier, Object payload) {
        HashUtils.withId(messageCarrier);
        // A non-null payload that is not a Button throws ClassCastException here.
        Button button = (Button) payload;
        throw null;
    }
}
