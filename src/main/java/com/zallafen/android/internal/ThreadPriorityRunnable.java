package com.zallafen.android.internal;

import android.os.Process;

/**
 * Runs a runnable at the given thread priority.
 */
public final class ThreadPriorityRunnable implements Runnable {
    public final Runnable runnable;
    public final int priority;

    public ThreadPriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
