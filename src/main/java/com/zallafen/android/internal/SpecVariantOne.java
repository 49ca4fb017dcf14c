/*
 * A singleton Handler2 that registers one HashUtils spec during class initialization.
 */
package com.zallafen.android.internal;

public final class SpecVariantOne implements Handler2 {
  public static final SpecVariantOne INSTANCE = new SpecVariantOne();

  static {
    Class<Marker6> claz = Marker6.class;
    // The spec has two Marker6 levels around IntHolder(1), joined by a chain of 2.
    HashUtils.register(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)));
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
