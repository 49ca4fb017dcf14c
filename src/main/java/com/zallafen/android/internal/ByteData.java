package com.zallafen.android.internal;

/**
 * A bytes field of a protobuf-lite message.
 */
public final class ByteData {
    public static final ByteData EMPTY = new ByteData(new byte[0]);

    private final byte[] bytes;

    private ByteData(byte[] bytes) {
        this.bytes = bytes;
    }
}
