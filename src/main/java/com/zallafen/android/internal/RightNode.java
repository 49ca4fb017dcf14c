package com.zallafen.android.internal;

/**
 * A message field's type in the schema of Node.
 */
public interface RightNode {
}
