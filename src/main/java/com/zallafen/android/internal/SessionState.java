package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Session3.
 */
public interface SessionState {
}
