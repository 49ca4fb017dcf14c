/*
 * Declares an empty interface with no methods.
 */
package com.zallafen.android.internal;

public interface Marker2 {
}
