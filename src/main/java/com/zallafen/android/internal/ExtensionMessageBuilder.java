package com.zallafen.android.internal;

/**
 * Builder of a protobuf-lite message that carries extensions.
 */
public final class ExtensionMessageBuilder extends MessageBuilderBase {
    public ExtensionMessageBuilder(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
