/*
 * A singleton Handler2 that registers the same two-level ClientInfo structure as ConfigEncoderA
 * when the class loads. Its encode method ends in a throw and writes nothing to the payload.
 */
package com.zallafen.android.internal;

public final class ConfigEncoderB implements Handler2 {
  static {
    HashUtils.register(HashUtils.bind(ClientInfo.class, HashUtils.withCount(
        HashUtils.bind(ClientInfo.class, new IntHolder(1)), 2)));
  }

  public static final ConfigEncoderB INSTANCE = new ConfigEncoderB();

  @Override
  public void encode(Object obj, Object payload) {
    // The order is verify, then the Payload cast, then the throw; in Java, throwing null raises a
    // NullPointerException.
    HashUtils.verify(obj);
    Payload out = (Payload) payload;
    // encoding is not supported and always fails
    throw null;
  }
}
