package com.zallafen.android.internal;

public final class ArityHandler1 implements Handler2 {
    public static final ArityHandler1 INSTANCE = new ArityHandler1();

    static {
        BindingRegistry.register(BindingRegistry.bind(BindingTarget.class, new BindingNode(1)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        BindingRegistry.checkTarget(obj);
        BindingPayload bindingPayload = (BindingPayload) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
