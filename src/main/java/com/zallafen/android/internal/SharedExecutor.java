package com.zallafen.android.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedExecutor extends AbstractTaskExecutor {
    /**
     * Volatile so that a published instance is visible to all threads.
     */
    public static volatile SharedExecutor sharedInstance;
    public final Object lock;
    /** Kind 1's pool of four disk-I/O threads. */
    public ExecutorService diskIo;

    /**
     * Kind 1 builds the default executor with its own lock object; any other kind
     * keeps a new default executor in the same field instead.
     */
    public SharedExecutor(int kind) {
        super();
        switch (kind) {
            case 1:
                lock = new Object();
                diskIo = Executors.newFixedThreadPool(4, new DiskIoThreadFactory());
                return;
            default:
                lock = new SharedExecutor(1);
                return;
        }
    }
}
