/*
 * A singleton Handler2 that, on class initialization, registers a HashUtils spec with five nested
 * Marker6 levels.
 */
package com.zallafen.android.internal;

public final class SpecVariantFour implements Handler2 {
  public static final SpecVariantFour INSTANCE = new SpecVariantFour();

  static {
    Class<Marker6> claz = Marker6.class;
    Class<Marker6> claz2 = Marker6.class;
    Class<Marker6> claz3 = Marker6.class;
    Class<Marker6> claz4 = Marker6.class;
    // Built inside out: Marker6 wraps IntHolder(1), and then chains with 2, 3, 4 and 5 are each
    // wrapped by Marker6.
    HashUtils.register(HashUtils.spec(claz4, HashUtils.chain(HashUtils.spec(claz3, HashUtils.chain(HashUtils.spec(claz2, HashUtils.chain(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)), 3)), 4)), 5)));
  }

  @Override
  public void apply(final Object config, Object typeDef) {
    HashUtils.check(config);
    // A typeDef of another type throws ClassCastException here.
    Payload payload = (Payload) typeDef;
    // Always fails with a NullPointerException.
    throw null;
  }
}
