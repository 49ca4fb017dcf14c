/*
 * Builds a log event on demand, after MetricsLogger's throttle passes.
 */
package com.zallafen.android.internal;

public interface EventSupplier {
    LogEvent getEvent();
}
