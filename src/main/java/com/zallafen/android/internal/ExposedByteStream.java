package com.zallafen.android.internal;

import java.io.ByteArrayOutputStream;

/** A [ByteArrayOutputStream] that exposes its internal buffer without copying. */
public final class ExposedByteStream extends ByteArrayOutputStream {

    /**
     * The initial capacity goes straight to ByteArrayOutputStream, and a negative value throws.
     */
    public ExposedByteStream(int i) {
        super(i);
    }

    /** Returns the internal array directly — caller must only read [0..count). */
    public final byte[] getBuffer() {
        // The array can be longer than count and is replaced when the stream grows.
        byte[] bArr = this.buf;
        return bArr;
    }
}
