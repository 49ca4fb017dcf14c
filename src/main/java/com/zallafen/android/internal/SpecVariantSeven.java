/*
 * A singleton Handler2 that, on class initialization, registers a one-level HashUtils spec of
 * Marker6 with IntHolder(1).
 */
package com.zallafen.android.internal;

public final class SpecVariantSeven implements Handler2 {
  public static final SpecVariantSeven INSTANCE = new SpecVariantSeven();

  static {
    Class<Marker6> tag = Marker6.class;
    HashUtils.register(HashUtils.spec(tag, new IntHolder(1)));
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
