package com.zallafen.android.internal;

/**
 * The clock a transport executor reads.
 */
public interface Clock {
}
