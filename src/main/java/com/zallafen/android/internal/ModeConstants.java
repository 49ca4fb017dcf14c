package com.zallafen.android.internal;

/**
 * The two modes of ML Kit's defaults (DefaultOptions).
 */
public enum ModeConstants implements ModeDescriptor {
    FIRST, SECOND
}
