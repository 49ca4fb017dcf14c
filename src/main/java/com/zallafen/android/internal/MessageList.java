package com.zallafen.android.internal;

/**
 * A repeated message field of a protobuf-lite message.
 */
public interface MessageList {
}
