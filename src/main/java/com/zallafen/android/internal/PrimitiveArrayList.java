package com.zallafen.android.internal;

/**
 * The empty repeated primitive field that a message starts with.
 */
public final class PrimitiveArrayList implements PrimitiveList {
    public static final PrimitiveArrayList EMPTY = new PrimitiveArrayList();

    private PrimitiveArrayList() {
    }
}
