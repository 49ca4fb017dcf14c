/*
 * A singleton Handler2 that registers one two-level HashUtils spec when its class initializes.
 */
package com.zallafen.android.internal;

public final class SpecVariantSixteen implements Handler2 {
  public static final SpecVariantSixteen INSTANCE = new SpecVariantSixteen();

  static {
    Class<Marker6> claz = Marker6.class;
    // IntHolder(1) sits innermost under Marker6, chained with 2, and wrapped by Marker6.
    HashUtils.register(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)));
  }

  @Override
  public void apply(final Object config, Object typeDef) {
    HashUtils.check(config);
    // A non-Payload typeDef throws ClassCastException at this cast.
    Payload payload = (Payload) typeDef;
    // Always fails with a NullPointerException.
    throw null;
  }
}
