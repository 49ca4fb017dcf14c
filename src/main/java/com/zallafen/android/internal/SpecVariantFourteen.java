/*
 * A singleton Handler2 that, on class initialization, registers a single-level HashUtils spec
 * pairing Marker6 with IntHolder(1).
 */
package com.zallafen.android.internal;

public final class SpecVariantFourteen implements Handler2 {
  public static final SpecVariantFourteen INSTANCE = new SpecVariantFourteen();

  static {
    Class<Marker6> tag = Marker6.class;
    HashUtils.register(HashUtils.spec(tag, new IntHolder(1)));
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
