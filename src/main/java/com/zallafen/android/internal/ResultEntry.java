package com.zallafen.android.internal;

/**
 * A message field's type in the schema of SearchResult.
 */
public interface ResultEntry {
}
