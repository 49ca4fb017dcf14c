package com.zallafen.android.internal;

/**
 * The owner of a lifecycle, handed to its observer methods.
 */
public interface ObserverEvent {
}
