/*
 * Singleton Handler2 whose class initialization registers a five-level nested binding with
 * HashUtils; accept checks the target, then casts the value to Payload.
 */
package com.zallafen.android.internal;

public final class TypeChainInitializer implements Handler2 {
   public static final TypeChainInitializer INSTANCE = new TypeChainInitializer();

   static {
      // The innermost binding of BindingTarget to BindingDepth(1) is wrapped by withDepth at
      // depths 2 through 5 and rebound at each level; only the outermost binding is registered.
      HashUtils.register(
         HashUtils.bind(
            BindingTarget.class, HashUtils.withDepth(
               HashUtils.bind(
                  BindingTarget.class, HashUtils.withDepth(
                     HashUtils.bind(
                        BindingTarget.class, HashUtils.withDepth(
                           HashUtils.bind(
                              BindingTarget.class, HashUtils.withDepth(HashUtils.bind(BindingTarget.class, new BindingDepth(1)), 2)
                           ),
                           3
                        )
                     ),
                     4
                  )
               ),
               5
            )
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
