package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Session2.
 */
public interface SessionDetails {
}
