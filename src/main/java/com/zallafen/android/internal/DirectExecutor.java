/*
 * Executor that runs each task synchronously on the calling thread.
 */
package com.zallafen.android.internal;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable r) {
        r.run();
    }
}
