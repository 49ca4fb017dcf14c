package com.zallafen.android.internal;

/**
 * The concrete LogEvent.
 */
public final class LogEventValue extends LogEvent {
}
