package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Record3.
 */
public interface TagList2 {
}
