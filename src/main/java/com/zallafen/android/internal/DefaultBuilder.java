package com.zallafen.android.internal;

/**
 * Builder of the protobuf-lite messages that have no builder class of their own.
 */
public final class DefaultBuilder extends MessageBuilderBase {
    public DefaultBuilder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
