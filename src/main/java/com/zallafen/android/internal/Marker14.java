/*
 * Empty marker interface with no members for implementers to provide.
 */
package com.zallafen.android.internal;

public interface Marker14 {
    // Marker
}
