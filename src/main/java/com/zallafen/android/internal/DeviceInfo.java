/*
 * Message with three text fields that default to empty strings, plus a value slot of type Object
 * selected by valueCase. dynamicMethod exposes a shared default instance, builders, new instances
 * and a five-entry schema array to the runtime.
 */
package com.zallafen.android.internal;

/**
 * Internal protobuf-lite message.
 */
public final class DeviceInfo extends GeneratedMessageLite {
  /**
   * Starts at 0, with value null, in every new instance including the default.
   */
  private int valueCase = 0;

  private String primaryText = "";

  private String secondaryText = "";

  private String extraText = "";

  private Object value;

  private static final DeviceInfo DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new DeviceInfo();
    GeneratedMessageLite.registerDefaultInstance(
        DeviceInfo.class, DEFAULT_INSTANCE);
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
          "", "", "", "", ""
        };
        String info =
            "";
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3: return new DeviceInfo();
      case 4: return new MessageBuilder(DEFAULT_INSTANCE);
      case 5: return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
