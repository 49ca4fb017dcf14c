package com.zallafen.android.internal;

/**
 * A repeated primitive field of a LiteMessage message.
 */
public interface PrimitiveList {
}
