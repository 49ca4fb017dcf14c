package com.zallafen.android.internal;

/**
 * Gives the schema of the message classes it supports.
 */
public interface MessageInfoFactory {
    boolean isSupported(Class messageType);

    MessageInfo messageInfoFor(Class messageType);
}
