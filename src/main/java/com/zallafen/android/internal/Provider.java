/*
 * Supplies a value of unspecified type on each call to get.
 */
package com.zallafen.android.internal;

public interface Provider {
    Object get();
}
