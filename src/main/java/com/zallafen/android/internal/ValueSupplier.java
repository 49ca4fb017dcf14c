package com.zallafen.android.internal;

/**
 * Supplies a value on request; the same contract as Provider.
 */
public interface ValueSupplier extends Provider {
}
