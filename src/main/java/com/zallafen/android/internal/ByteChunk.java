package com.zallafen.android.internal;

/**
 * Immutable holder for a code, a payload and a completion flag. The payload array is stored
 * without copying.
 */
public final class ByteChunk {
    public final int code;
    public final byte[] payload;
    public final boolean complete;

    public ByteChunk(int code, byte[] payload, boolean complete) {
        this.code = code;
        this.payload = payload;
        this.complete = complete;
    }
}
