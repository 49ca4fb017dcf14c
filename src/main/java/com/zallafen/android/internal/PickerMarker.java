/*
 * An empty interface: implementing it adds a type but no methods.
 */
package com.zallafen.android.internal;

public interface PickerMarker {
}
