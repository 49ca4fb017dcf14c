package com.zallafen.android.internal;

/**
 * A repeated field of a protobuf-lite message, kept as its encoded bytes.
 */
public interface ByteString {
}
