package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Bundle2.
 */
public interface HeadBlock {
}
