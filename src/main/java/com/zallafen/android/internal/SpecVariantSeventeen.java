/*
 * A singleton Handler2 whose class initialization registers one HashUtils spec with three nested
 * Marker6 levels.
 */
package com.zallafen.android.internal;

public final class SpecVariantSeventeen implements Handler2 {
  public static final SpecVariantSeventeen INSTANCE = new SpecVariantSeventeen();

  static {
    Class<Marker6> claz = Marker6.class;
    Class<Marker6> claz2 = Marker6.class;
    // Built inside out: Marker6 wraps IntHolder(1), then chains with 2 and 3 are each wrapped by
    // Marker6.
    HashUtils.register(HashUtils.spec(claz2, HashUtils.chain(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)), 3)));
  }

  @Override
  public void apply(final Object config, Object typeDef) {
    HashUtils.check(config);
    // A non-Payload typeDef throws ClassCastException here.
    Payload payload = (Payload) typeDef;
    // Always fails with a NullPointerException.
    throw null;
  }
}
