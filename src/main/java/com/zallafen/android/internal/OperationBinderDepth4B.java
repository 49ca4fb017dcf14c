/*
 * Singleton ComponentBinding. Loading the class passes HashUtils.resolve a type description of
 * BindingTarget holding three nested BindingTarget levels over TypeArgument(1).
 */
package com.zallafen.android.internal;

public final class OperationBinderDepth4B implements ComponentBinding {

    public static final OperationBinderDepth4B INSTANCE = new OperationBinderDepth4B();

    static {
        Class<BindingTarget> firstLevel = BindingTarget.class;
        Class<BindingTarget> secondLevel = BindingTarget.class;
        Class<BindingTarget> thirdLevel = BindingTarget.class;
        // Each typeOf wraps the previous result in BindingTarget, and each nest call gets the next
        // number, from 2 up to 4.
        HashUtils.resolve(HashUtils.typeOf(BindingTarget.class,
                HashUtils.nest(HashUtils.typeOf(thirdLevel,
                HashUtils.nest(HashUtils.typeOf(secondLevel, HashUtils.nest(HashUtils.typeOf(firstLevel, new TypeArgument(1)), 2)), 3)), 4)));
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
