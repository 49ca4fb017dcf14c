/*
 * Tells whether a byte falls outside the UTF-8 continuation range.
 */
package com.zallafen.android.internal;

public abstract class Utf8Check {
    public static boolean isNotContinuation(byte b) {
        // The comparison is signed: (byte) 0xbf is -65, so only bytes 0x80 to 0xBF return false.
        return b > (byte) 0xbf;
    }
}
