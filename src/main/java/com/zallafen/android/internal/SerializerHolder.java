/*
 * A singleton Handler2 whose static initializer, run once at class load, binds BindingTarget
 * through HashUtils, wraps the binding at depth 2, binds it again and registers the result.
 */
package com.zallafen.android.internal;

public final class SerializerHolder implements Handler2 {
   public static final SerializerHolder INSTANCE = new SerializerHolder();

   static {
      Handler1 bound = HashUtils.bind(BindingTarget.class, new BindingDepth(1));
      Handler1 deepened = HashUtils.withDepth(bound, 2);
      Handler1 rebound = HashUtils.bind(BindingTarget.class, deepened);
      HashUtils.register(rebound);
   }

   @Override
   public final void accept(Object target, Object value) {
      HashUtils.requireTarget(target);
      Payload payload = (Payload)value;
      throw null;
   }
}
