package com.zallafen.android.internal;

/**
 * A mode that ML Kit's defaults name.
 */
public interface ModeDescriptor {
}
