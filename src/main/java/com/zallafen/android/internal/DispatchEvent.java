package com.zallafen.android.internal;

/**
 * An event a logging dispatcher hands on.
 */
public interface DispatchEvent {
}
