/*
 * A singleton Handler2 whose class initialization registers one deeply nested HashUtils spec, six
 * Marker6 levels in all.
 */
package com.zallafen.android.internal;

public final class SpecVariantFive implements Handler2 {
  public static final SpecVariantFive INSTANCE = new SpecVariantFive();

  static {
    Class<Marker6> claz = Marker6.class;
    Class<Marker6> claz2 = Marker6.class;
    Class<Marker6> claz3 = Marker6.class;
    Class<Marker6> claz4 = Marker6.class;
    Class<Marker6> claz5 = Marker6.class;
    // Built inside out: Marker6 wraps IntHolder(1), and then chains with 2, 3, 4, 5 and 6 each get
    // wrapped by Marker6 again.
    HashUtils.register(HashUtils.spec(claz5, HashUtils.chain(HashUtils.spec(claz4, HashUtils.chain(HashUtils.spec(claz3, HashUtils.chain(HashUtils.spec(claz2, HashUtils.chain(HashUtils.spec(claz, HashUtils.chain(HashUtils.spec(claz, new IntHolder(1)), 2)), 3)), 4)), 5)), 6)));
  }

  @Override
  public void apply(final Object config, Object typeDef) {
    HashUtils.check(config);
    // config passes through HashUtils.check first; a non-Payload typeDef then throws
    // ClassCastException here.
    Payload payload = (Payload) typeDef;
    // Always fails with a NullPointerException.
    throw null;
  }
}
