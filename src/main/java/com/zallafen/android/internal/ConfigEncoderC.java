/*
 * A singleton Handler2 whose static block registers a three-level ClientInfo structure with
 * HashUtils, using counts 1, 2 and 3. Its encode method checks the object, casts the payload and
 * throws, so no encoding is ever done.
 */
package com.zallafen.android.internal;

public final class ConfigEncoderC implements Handler2 {
  static {
    HashUtils.register(HashUtils.bind(ClientInfo.class, HashUtils.withCount(
        HashUtils.bind(ClientInfo.class, HashUtils.withCount(
            HashUtils.bind(ClientInfo.class, new IntHolder(1)), 2)), 3)));
  }

  public static final ConfigEncoderC INSTANCE = new ConfigEncoderC();

  @Override
  public void encode(Object obj, Object payload) {
    // A payload that is not a Payload fails the cast with ClassCastException before the throw is
    // reached.
    HashUtils.verify(obj);
    Payload out = (Payload) payload;
    // encoding is not supported and always fails
    throw null;
  }
}
