/*
 * A singleton Handler2 whose static block registers a one-level HashUtils spec: Marker6 with
 * IntHolder(1).
 */
package com.zallafen.android.internal;

public final class SpecVariantSix implements Handler2 {
  public static final SpecVariantSix INSTANCE = new SpecVariantSix();

  static {
    Class<Marker6> tag = Marker6.class;
    HashUtils.register(HashUtils.spec(tag, new IntHolder(1)));
  }

  @Override
  public void apply(final Object config, Object typeDef) {
    HashUtils.check(config);
    // A typeDef that is not a Payload throws ClassCastException.
    Payload payload = (Payload) typeDef;
    // Always fails with a NullPointerException.
    throw null;
  }
}
