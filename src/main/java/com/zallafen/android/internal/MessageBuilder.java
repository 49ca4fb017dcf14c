package com.zallafen.android.internal;

/**
 * Builder for internal protobuf-lite messages.
 */
public final class MessageBuilder
    extends BaseBuilder {
  public MessageBuilder(GeneratedMessageLite message) {
    super(message);
  }
}
