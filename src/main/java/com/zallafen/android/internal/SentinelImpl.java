package com.zallafen.android.internal;

/**
 * Holds no state; the shared instance is Sentinel.SENTINEL.
 */
public final class SentinelImpl implements Sentinel {
}
