/*
 * Singleton ComponentBinding. Loading the class passes HashUtils.resolve a type description of
 * BindingTarget holding two nested BindingTarget levels over TypeArgument(1), with nest numbers 2
 * and 3.
 */
package com.zallafen.android.internal;

public final class OperationBinderDepth3D implements ComponentBinding {

    public static final OperationBinderDepth3D INSTANCE = new OperationBinderDepth3D();

    static {
        Class<BindingTarget> firstLevel = BindingTarget.class;
        Class<BindingTarget> secondLevel = BindingTarget.class;
        HashUtils.resolve(HashUtils.typeOf(BindingTarget.class,
                HashUtils.nest(HashUtils.typeOf(secondLevel, HashUtils.nest(HashUtils.typeOf(firstLevel, new TypeArgument(1)), 2)), 3)));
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
