/*
 * A singleton Handler2 whose class initialization registers a HashUtils spec with four nested
 * Marker6 levels.
 */
package com.zallafen.android.internal;

public final class SpecVariantTen implements Handler2 {
  public static final SpecVariantTen INSTANCE = new SpecVariantTen();

  static {
    Class<Marker6> claz = Marker6.class;
    Class<Marker6> claz2 = Marker6.class;
    Class<Marker6> claz3 = Marker6.class;
    // Built inside out: Marker6 wraps IntHolder(1), then chains with 2, 3 and 4 are each wrapped
    // by Marker6.
    HashUtils.register(HashUtils.spec(claz3, HashUtils.chain(HashUtils.spec(claz2, HashUtils.chain(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)), 3)), 4)));
  }

  @Override
  public void apply(final Object config, Object typeDef) {
    HashUtils.check(config);
    // config is checked by HashUtils first; a non-Payload typeDef then throws ClassCastException
    // here.
    Payload payload = (Payload) typeDef;
    // Always fails with a NullPointerException.
    throw null;
  }
}
