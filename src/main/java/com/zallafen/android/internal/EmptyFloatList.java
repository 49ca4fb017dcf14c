package com.zallafen.android.internal;

/**
 * The empty repeated float field that a message starts with.
 */
public final class EmptyFloatList implements FloatList {
    public static final EmptyFloatList EMPTY = new EmptyFloatList();

    private EmptyFloatList() {
    }
}
