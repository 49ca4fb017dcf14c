package com.zallafen.android.internal;

/**
 * The kind of image an ML Kit event logs.
 */
public interface Frame2 {
}
