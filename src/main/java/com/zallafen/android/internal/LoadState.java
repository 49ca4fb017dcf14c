/*
 * Lists four load states as plain constants with no fields or methods.
 */
package com.zallafen.android.internal;

public enum LoadState {
    Ready,
    NotReady,
    Done,
    Failed
}
