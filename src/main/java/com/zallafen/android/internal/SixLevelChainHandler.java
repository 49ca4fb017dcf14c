/*
 * Singleton Handler2 whose class initialization registers a six-level nested binding with
 * HashUtils; accept checks the target, then casts the value to Payload.
 */
package com.zallafen.android.internal;

public final class SixLevelChainHandler implements Handler2 {
   public static final SixLevelChainHandler INSTANCE = new SixLevelChainHandler();

   static {
      // Built from the inside out: BindingTarget is first bound to BindingDepth(1), and each
      // enclosing level wraps the previous binding with withDepth at depths 2 through 6 and binds
      // it again. Only the outermost result is registered, after INSTANCE is built.
      HashUtils.register(
         HashUtils.bind(
            BindingTarget.class, HashUtils.withDepth(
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
               ),
               6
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
