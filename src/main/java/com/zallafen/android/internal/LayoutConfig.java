package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Settings3.
 */
public interface LayoutConfig {
}
