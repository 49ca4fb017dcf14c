package com.zallafen.android.internal;

/**
 * Base of the protobuf-lite message builders: the default instance of the message type they build.
 */
public abstract class MessageBuilderBase {
    protected final ProtoMessage defaultInstance;

    protected MessageBuilderBase(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
