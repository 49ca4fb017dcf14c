/*
 * Sink contract: implementations receive each finished event to deliver.
 */
package com.zallafen.android.internal;

public interface EventLogger {
    void log(LogEvent event);
}
