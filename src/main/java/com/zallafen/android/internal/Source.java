package com.zallafen.android.internal;

/**
 * The source of the image an ML Kit event logs.
 */
public interface Source {
}
