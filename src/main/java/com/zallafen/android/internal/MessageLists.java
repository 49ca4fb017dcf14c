package com.zallafen.android.internal;

/**
 * The empty repeated message field that a message starts with.
 */
public final class MessageLists implements MessageList {
    public static final MessageLists EMPTY = new MessageLists();

    private MessageLists() {
    }
}
