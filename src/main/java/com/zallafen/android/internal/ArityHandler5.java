package com.zallafen.android.internal;

public final class ArityHandler5 implements Handler2 {
    public static final ArityHandler5 INSTANCE = new ArityHandler5();

    static {
        BindingRegistry.register(BindingRegistry.bind(BindingTarget.class,
                BindingRegistry.deepen(BindingRegistry.bind(BindingTarget.class,
                BindingRegistry.deepen(BindingRegistry.bind(BindingTarget.class,
                BindingRegistry.deepen(BindingRegistry.bind(BindingTarget.class, new BindingNode(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        BindingRegistry.checkTarget(obj);
        BindingPayload bindingPayload = (BindingPayload) obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
