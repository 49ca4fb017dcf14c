/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.zallafen.android.internal;

public interface MarkerInterface {
}
