/*
 * Executor that posts each task to the capture's frame handler and, if the post fails, runs the
 * task at once on the calling thread.
 */
package com.zallafen.android.internal;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor
{
    public final AccessibilityFrameCapture owner;

    public MainThreadExecutor(final AccessibilityFrameCapture owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(final Runnable r) {
        final AccessibilityFrameCapture capture = this.owner;
        // Handler.post returns false once the handler's looper has exited, so the task still runs
        // instead of being dropped.
        if (!capture.frameHandler.post(r)) {
            r.run();
        }
    }
}
