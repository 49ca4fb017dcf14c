package com.zallafen.android.internal;

/**
 * The protobuf-lite messages whose dynamicMethod takes a LiteMessage argument.
 */
public abstract class LiteMessage extends GeneratedMessageLite {
    public abstract Object dynamicMethod(int method, LiteMessage arg);

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        return dynamicMethod(method, (LiteMessage) arg);
    }
}
