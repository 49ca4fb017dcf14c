/*
 * Serves as the type of AbsSavedState.EMPTY, meaning no parent state.
 */
package com.zallafen.android.internal;

public final class EmptySavedState extends AbsSavedState {
}
