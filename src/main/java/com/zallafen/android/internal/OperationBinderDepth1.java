/*
 * Singleton ComponentBinding. Loading the class passes HashUtils.resolve a type description of
 * BindingTarget with one nested BindingTarget over TypeArgument(1).
 */
package com.zallafen.android.internal;

public final class OperationBinderDepth1 implements ComponentBinding {

    public static final OperationBinderDepth1 INSTANCE = new OperationBinderDepth1();

    static {
        Class<BindingTarget> firstLevel = BindingTarget.class;
        HashUtils.resolve(HashUtils.typeOf(BindingTarget.class, HashUtils.nest(HashUtils.typeOf(firstLevel, new TypeArgument(1)), 2)));
    }

    @Override // com.zallafen.android.internal.ComponentBinding
    public void apply(Object obj, Object binder) {
        HashUtils.checkReceiver(obj);
        // The cast comes first, so a binder of another type fails here with ClassCastException.
        Payload payload = (Payload) binder;
        // Always fails with a NullPointerException.
        throw null;
    }
}
