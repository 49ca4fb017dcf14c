package com.zallafen.android.internal;

/**
 * The empty repeated field that a message starts with.
 */
public final class ProtoArrayList implements ProtoList {
    public static final ProtoArrayList EMPTY = new ProtoArrayList();

    private ProtoArrayList() {
    }
}
