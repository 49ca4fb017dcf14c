package com.zallafen.android.internal;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the executor it wraps.
 */
public final class ExecutorWrapper implements Executor {
    public final Executor delegate;

    public ExecutorWrapper(int unused, Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(task);
    }
}
