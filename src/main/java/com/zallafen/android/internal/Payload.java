package com.zallafen.android.internal;

/**
 * The context an encoder writes its value into.
 */
public interface Payload {
}
