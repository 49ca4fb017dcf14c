package com.zallafen.android.internal;

/**
 * The bytes of a finished write.
 */
public final class Payload2 {
    public final byte[] data;

    public Payload2(byte[] data) {
        this.data = data;
    }
}
