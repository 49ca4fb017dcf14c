/*
 * Class loading registers a Marker6 chain built from IntHolder(1), HashUtils.of and withLevel 2.
 * accept null-checks its first argument and casts the second to Payload.
 */
package com.zallafen.android.internal;

public final class ReflectionRegistrarTwo implements Handler2 {

   public final static ReflectionRegistrarTwo INSTANCE = new ReflectionRegistrarTwo();

   static {
      HashUtils.register(HashUtils.of(Marker6.class, HashUtils.withLevel(HashUtils.of(Marker6.class, new IntHolder(1)), 2)));
   }

   @Override
   public final void accept(Object obj, Object obj2) {
      HashUtils.checkNotNull(obj);
      Payload payload = (Payload) obj2;
      throw null;
   }
}
