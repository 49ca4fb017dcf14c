package com.zallafen.android.internal;

/**
 * A repeated field of a LiteMessage message.
 */
public interface ProtoList {
}
