package com.zallafen.android.internal;

/**
 * Base of the shared task executors (SharedExecutor).
 */
public abstract class AbstractTaskExecutor {
}
