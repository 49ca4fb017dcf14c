package com.zallafen.android.internal;

/**
 * A repeated int field of a protobuf-lite message.
 */
public interface IntList {
}
