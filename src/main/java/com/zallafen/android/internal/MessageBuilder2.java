/*
 * Builder type that passes its message straight to MessageBuilderBase.
 */
package com.zallafen.android.internal;

public final class MessageBuilder2 extends MessageBuilderBase {
  public MessageBuilder2(ProtoMessage message) {
    super(message);
  }
}
