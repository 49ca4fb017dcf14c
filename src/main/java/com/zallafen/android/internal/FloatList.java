package com.zallafen.android.internal;

/**
 * A repeated float field of a protobuf-lite message.
 */
public interface FloatList {
}
