/*
 * Message with two byte-string fields, sessionStates and requests, whose schema names
 * SessionState2 and Request. Its registered default instance, fresh copies and builders reach the
 * runtime through dynamicMethod.
 */
package com.zallafen.android.internal;

/**
 * Internal protobuf-lite message.
 */
public final class ItemList extends GeneratedMessageLite {
  private ByteString sessionStates = ByteStringHolder.EMPTY;

  /**
   * Initialised from sessionStates, so both fields of a new instance start as the same
   * ByteStringHolder.EMPTY reference until one is replaced.
   */
  private ByteString requests = sessionStates;

  private static final ItemList DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ItemList();
    GeneratedMessageLite.registerDefaultInstance(
        ItemList.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(
      int method,
      GeneratedMessageLite instance) {
    // method - 1: 0 initialization flag, 2 message info, 3 new instance, 4 builder, 5 default instance
    switch (method - 1) {
      case 0: return (byte) 1;
      case 2:
        Object[] objects = new Object[] {
          "", SessionState2.class, "", Request.class
        };
        String info =
            "";
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3: return new ItemList();
      case 4: return new MessageBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
