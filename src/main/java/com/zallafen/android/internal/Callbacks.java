/*
 * Declares no methods; implementing it adds only the type, usable in declarations and instanceof
 * checks.
 */
package com.zallafen.android.internal;

public interface Callbacks {
}
