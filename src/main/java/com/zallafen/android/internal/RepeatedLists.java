package com.zallafen.android.internal;

/**
 * The empty repeated message field that a message starts with.
 */
public final class RepeatedLists implements RepeatedList {
    public static final RepeatedLists EMPTY = new RepeatedLists();

    private RepeatedLists() {
    }
}
