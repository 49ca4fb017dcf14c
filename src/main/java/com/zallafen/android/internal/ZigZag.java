/*
 * Reverses zigzag encoding; for example, 3 decodes to -2 and 4 decodes to 2.
 */
package com.zallafen.android.internal;

public abstract class ZigZag {
    public static int decodeInt(int n) {
        return (n >>> 1) ^ -(n & 1);
    }

    public static long decodeLong(long n) {
        return (n >>> 1) ^ -(n & 1L);
    }
}
