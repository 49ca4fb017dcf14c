/*
 * Singleton Handler2 whose class initialization registers a three-level HashUtils binding: the
 * BindingTarget binding of BindingDepth(1) is wrapped by withDepth at 2, then at 3, and rebound
 * each time.
 */
package com.zallafen.android.internal;

public final class SingleChainInitializer implements Handler2 {
   public static final SingleChainInitializer INSTANCE = new SingleChainInitializer();

   static {
      HashUtils.register(
         HashUtils.bind(
            BindingTarget.class, HashUtils.withDepth(HashUtils.bind(BindingTarget.class, HashUtils.withDepth(HashUtils.bind(BindingTarget.class, new BindingDepth(1)), 2)), 3)
         )
      );
   }

   @Override
   public final void accept(Object target, Object value) {
      HashUtils.checkTarget(target);
      Payload payload = (Payload) value;
      throw null;
   }
}
