/*
 * Message with a bit field and two sub-message fields, VisionResult and LabelSet, both starting
 * null. A shared default instance is built and registered at class load, and dynamicMethod hands
 * it, new instances, builders and schema data to the runtime.
 */
package com.zallafen.android.internal;

/**
 * Internal protobuf-lite message.
 */
public final class Account2 extends GeneratedMessageLite {
  private int bitField;

  private VisionResult visionResult;

  private LabelSet labelSet;

  private static final Account2 DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new Account2();
    GeneratedMessageLite.registerDefaultInstance(
        Account2.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(
      int method,
      GeneratedMessageLite instance) {
    // method - 1: 0 initialization flag, 2 message info, 3 new instance, 4 builder, 5 default instance
    switch (method - 1) {
      case 0: return (byte) 1;
      // Reached when the runtime passes 3; the three string entries and the info string go to
      // RawMessageInfo together with the default instance.
      case 2:
        Object[] objects = new Object[] {
          "", "", ""
        };
        String info =
            "";
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3: return new Account2();
      case 4: return new MessageBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
