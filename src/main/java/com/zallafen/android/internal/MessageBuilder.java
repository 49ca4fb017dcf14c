package com.zallafen.android.internal;

/**
 * Builder for internal protobuf-lite messages.
 */
public final class MessageBuilder
    extends MessageBuilderBase {
  public MessageBuilder(GeneratedMessageLite message) {
    super(message);
  }
}
