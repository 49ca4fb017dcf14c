/*
 * Message with no fields. dynamicMethod gives the runtime a shared default instance registered at
 * class load, fresh instances, builders, and schema info built from a short literal with no
 * objects array.
 */
package com.zallafen.android.internal;

/**
 * Internal protobuf-lite message.
 */
public final class EmptyMessage extends GeneratedMessageLite {
  private static final EmptyMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new EmptyMessage();
    GeneratedMessageLite.registerDefaultInstance(
        EmptyMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(
      int method,
      GeneratedMessageLite instance) {
    // method - 1: 0 initialization flag, 2 message info, 3 new instance, 4 builder, 5 default instance
    switch (method - 1) {
      case 0: return (byte) 1;
      case 2:
        String info =
            "\0\0";
        // Null is passed for the objects array, since the class has no fields to describe.
        return new RawMessageInfo(DEFAULT_INSTANCE, info, null);
      case 3: return new EmptyMessage();
      case 4: return new MessageBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
