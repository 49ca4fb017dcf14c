package com.zallafen.android.internal;

/**
 * The schema of a protobuf-lite message, as dynamicMethod(3, ..) returns it.
 */
public interface MessageInfo {
}
