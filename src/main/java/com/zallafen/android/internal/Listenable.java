package com.zallafen.android.internal;

/**
 * What Dispatchable extends.
 */
public interface Listenable {
}
