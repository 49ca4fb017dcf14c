/*
 * Holds a singleton Handler2 whose class loading resolves three nested BindingTarget bindings,
 * chained at 2 and 3 over a BindingDepth of 1.
 */
package com.zallafen.android.internal;

public final class TripleWrapHandler implements Handler2 {
    public static final TripleWrapHandler INSTANCE = new TripleWrapHandler();

    static {
        HashUtils.resolve(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, HashUtils.chain(HashUtils.bind(BindingTarget.class, new BindingDepth(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object messageCarrier, Object payload) {
        HashUtils.withId(messageCarrier);
        // A non-null payload that is not a Button throws ClassCastException here.
        Button button = (Button) payload;
        throw null;
    }
}
