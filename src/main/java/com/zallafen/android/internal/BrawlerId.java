package com.zallafen.android.internal;

/**
 * The key of a logging event's settings.
 */
public interface BrawlerId {
}
