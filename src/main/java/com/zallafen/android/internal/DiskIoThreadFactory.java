/*
 * Thread factory with two modes chosen by constructor: mode 1 wraps each task and delegates to
 * another factory, while mode 0 makes numbered threads itself.
 */
package com.zallafen.android.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DiskIoThreadFactory implements ThreadFactory {
    public final int mode;
    /**
     * Holds the wrapped ThreadFactory in mode 1 and the name counter in mode 0.
     */
    public final Object delegate;

    public DiskIoThreadFactory(ThreadFactory next) {
        this.mode = 1;
        this.delegate = next;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        if (this.mode == 1) {
            ThreadPriorityRunnable wrapped = new ThreadPriorityRunnable(runnable, 2);
            return ((ThreadFactory) this.delegate).newThread(wrapped);
        } else {
            Thread thread = new Thread(runnable);
            AtomicInteger counter = (AtomicInteger) this.delegate;
            // getAndIncrement gives concurrent callers distinct numbers: arch_disk_io_0 first,
            // then arch_disk_io_1.
            String name = "arch_disk_io_" + counter.getAndIncrement();
            thread.setName(name);
            return thread;
        }
    }

    public DiskIoThreadFactory() {
        this.mode = 0;
        this.delegate = new AtomicInteger(0);
    }
}
