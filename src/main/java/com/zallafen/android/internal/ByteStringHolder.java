package com.zallafen.android.internal;

/**
 * The empty repeated field that a message starts with.
 */
public final class ByteStringHolder implements MessageList, ByteString {
    public static final ByteStringHolder EMPTY = new ByteStringHolder();

    private ByteStringHolder() {
    }
}
