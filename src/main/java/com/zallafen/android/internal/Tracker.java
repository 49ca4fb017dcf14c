package com.zallafen.android.internal;

/**
 * What tracks the use of a transport's event store.
 */
public interface Tracker {
}
