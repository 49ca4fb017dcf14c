package com.zallafen.android.internal;

/**
 * Holds a singleton Handler2 whose class loading resolves seven nested BindingTarget bindings,
 * chained at 2 to 7 over a BindingDepth of 1. handle passes the carrier to HashUtils.withId before
 * the payload cast.
 */
public final class SevenWrapHandler implements Handler2 {
    public static final SevenWrapHandler INSTANCE = new SevenWrapHandler();

    static {
        HashUtils.resolve(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, new BindingDepth(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void handle(Object messageCarrier, Object payload) {
        HashUtils.withId(messageCarrier);
        // A non-null payload that is not a Button throws ClassCastException here.
        Button button = (Button) payload;
        throw null;
    }
}
