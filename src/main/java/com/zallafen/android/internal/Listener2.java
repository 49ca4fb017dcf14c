package com.zallafen.android.internal;

/**
 * A message field's type in the schema of ClientConfig.
 */
public interface Listener2 {
}
