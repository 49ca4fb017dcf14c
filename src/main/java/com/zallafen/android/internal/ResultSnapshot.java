package com.zallafen.android.internal;

/**
 * A logging event's result part.
 */
public interface ResultSnapshot {
}
