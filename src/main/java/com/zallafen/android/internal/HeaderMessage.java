package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Envelope2.
 */
public interface HeaderMessage {
}
