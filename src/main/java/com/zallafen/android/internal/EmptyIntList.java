package com.zallafen.android.internal;

/**
 * The empty repeated int field that a message starts with.
 */
public final class EmptyIntList implements IntList {
    public static final EmptyIntList EMPTY = new EmptyIntList();

    private EmptyIntList() {
    }
}
