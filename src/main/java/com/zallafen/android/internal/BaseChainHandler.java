/*
 * Singleton Handler2 whose class initialization registers one HashUtils binding of BindingTarget
 * to BindingDepth(1); accept checks the target, then casts the value to Payload.
 */
package com.zallafen.android.internal;

public final class BaseChainHandler implements Handler2 {
   public static final BaseChainHandler INSTANCE = new BaseChainHandler();

   static {
      HashUtils.register(HashUtils.bind(BindingTarget.class, new BindingDepth(1)));
   }

   @Override
   public final void accept(Object target, Object value) {
      HashUtils.checkTarget(target);
      Payload payload = (Payload) value;
      throw null;
   }
}
