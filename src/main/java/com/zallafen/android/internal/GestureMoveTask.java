package com.zallafen.android.internal;

import com.zallafen.android.control.XlamAccessibilityService;

import java.util.ArrayDeque;

/**
 * Queues a three-value entry made of a point and a timestamp.
 */
public final class GestureMoveTask implements Runnable {
    public final float x;
    public final float y;
    public final XlamAccessibilityService owner;
    public final long timestamp;

    public GestureMoveTask(float f, float f2, XlamAccessibilityService xlamAccessibilityService, long j) {
        this.x = f;
        this.y = f2;
        this.owner = xlamAccessibilityService;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        XlamAccessibilityService service = this.owner;
        float f = this.x;
        if (!Float.isInfinite(f) && !Float.isNaN(f)) {
            float f2 = this.y;
            if (!Float.isInfinite(f2) && !Float.isNaN(f2)) {
                ArrayDeque deque = service.pendingGestures;
                // The long timestamp widens to float, which is not exact for values above 2^24
                // (16,777,216).
                deque.addLast(new float[]{f, f2, this.timestamp});
                // keep only the most recent queued gestures
                while (deque.size() > 6) {
                    deque.removeFirst();
                }
                service.tryDispatchStrokes();
                return;
            }
        }
        // Non-finite coordinates report an error and queue nothing.
        service.reportException(new GestureCoordinatesInvalidException());
    }
}
