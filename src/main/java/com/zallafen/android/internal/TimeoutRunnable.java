/*
 * Delayed check tied to one capture request: if the capture is still active and no newer request
 * has started, it advances the request sequence and retries the capture.
 */
package com.zallafen.android.internal;

public final class TimeoutRunnable implements Runnable
{
    public final AccessibilityFrameCapture owner;
    public final long generation;

    public TimeoutRunnable(final AccessibilityFrameCapture owner, final long generation) {
        this.owner = owner;
        this.generation = generation;
    }

    @Override
    public final void run() {
        final AccessibilityFrameCapture capture = this.owner;

        // An inactive capture is left alone, so timeouts queued before deactivation do nothing.
        if (!capture.isActive()) {
            return;
        }
        
        final long requestSequence = capture.requestSequence;
        // A newer request, or CaptureTask's shutdown, has advanced requestSequence; for example,
        // generation 5 against a current value of 6 returns at once.
        if (requestSequence != this.generation) {
            return;
        }
        // Advancing the sequence before retrying makes any other timeout holding the same
        // generation return without starting a second retry.
        capture.requestSequence = requestSequence + 1L;
        capture.retryCapture(0);
    }
}
