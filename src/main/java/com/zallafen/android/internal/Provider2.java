package com.zallafen.android.internal;

/**
 * A component provider; the same contract as Provider.
 */
public interface Provider2 extends Provider {
}
