/*
 * A singleton Handler2 that registers one HashUtils spec when its class initializes.
 */
package com.zallafen.android.internal;

public final class SpecVariantTwo implements Handler2 {
  public static final SpecVariantTwo INSTANCE = new SpecVariantTwo();

  static {
    Class<Marker6> claz = Marker6.class;
    // The spec has two Marker6 levels around IntHolder(1), joined by a chain of 2.
    HashUtils.register(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)));
  }

  @Override
  public void apply(final Object config, Object typeDef) {
    HashUtils.check(config);
    // A typeDef of any other type throws ClassCastException here.
    Payload payload = (Payload) typeDef;
    // Always fails with a NullPointerException.
    throw null;
  }
}
