/*
 * Builder for Toggle that passes its message straight to MessageBuilderBase.
 */
package com.zallafen.android.internal;

public final class ToggleBuilder extends MessageBuilderBase {
  public ToggleBuilder(ProtoMessage message) {
    super(message);
  }
}
