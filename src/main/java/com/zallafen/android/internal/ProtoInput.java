package com.zallafen.android.internal;

/**
 * The extensions a protobuf-lite message is parsed with.
 */
public interface ProtoInput {
}
