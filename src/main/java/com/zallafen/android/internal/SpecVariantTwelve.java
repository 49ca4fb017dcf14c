/*
 * A singleton Handler2 whose static block registers one HashUtils spec nested five Marker6 levels
 * deep.
 */
package com.zallafen.android.internal;

public final class SpecVariantTwelve implements Handler2 {
  public static final SpecVariantTwelve INSTANCE = new SpecVariantTwelve();

  static {
    Class<Marker6> claz = Marker6.class;
    Class<Marker6> claz2 = Marker6.class;
    Class<Marker6> claz3 = Marker6.class;
    Class<Marker6> claz4 = Marker6.class;
    // The innermost spec is Marker6 with IntHolder(1); chains with 2, 3, 4 and 5 follow, each
    // wrapped by Marker6.
    HashUtils.register(HashUtils.spec(claz4, HashUtils.chain(HashUtils.spec(claz3, HashUtils.chain(HashUtils.spec(claz2, HashUtils.chain(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)), 3)), 4)), 5)));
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
