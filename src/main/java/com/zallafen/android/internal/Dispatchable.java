/*
 * Listenable type that also exposes a no-argument dispatch action.
 */
package com.zallafen.android.internal;

public interface Dispatchable extends Listenable {
    void dispatch();
}
