package com.zallafen.android.internal;

/**
 * The result of a finished task.
 */
public interface TaskOutcome {
}
