package com.zallafen.android.internal;

/**
 * Marker interface that declares no members at all.
 */
public interface Marker3 {
}
