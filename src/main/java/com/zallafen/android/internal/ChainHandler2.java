/*
 * Singleton Handler2 whose class initialization registers a two-level binding, where the
 * BindingTarget binding of BindingDepth(1) is wrapped by withDepth at 2 and bound to BindingTarget
 * again.
 */
package com.zallafen.android.internal;

public final class ChainHandler2 implements Handler2 {
   public static final ChainHandler2 INSTANCE = new ChainHandler2();

   static {
      HashUtils.register(
         HashUtils.bind(BindingTarget.class, HashUtils.withDepth(HashUtils.bind(BindingTarget.class, new BindingDepth(1)), 2))
      );
   }

   @Override
   public final void accept(Object target, Object value) {
      HashUtils.checkTarget(target);
      Payload payload = (Payload) value;
      throw null;
   }
}
