package com.zallafen.android.internal;

/**
 * The store a transport executor keeps its events in.
 */
public interface Cache {
}
