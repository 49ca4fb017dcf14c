package com.zallafen.android.internal;

/**
 * The empty repeated int field that a message starts with.
 */
public final class EmptyIntArray implements IntArray {
    public static final EmptyIntArray EMPTY = new EmptyIntArray();

    private EmptyIntArray() {
    }
}
