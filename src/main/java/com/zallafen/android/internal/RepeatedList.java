package com.zallafen.android.internal;

/**
 * A repeated message field of a LiteMessage message.
 */
public interface RepeatedList {
}
