/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.zallafen.android.internal;

public interface Trackable {
}
