package com.zallafen.android.internal;

import android.os.SystemClock;

import com.zallafen.android.control.XlamAccessibilityService;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Depending on continuous, either replaces the secondary stick's points or appends a one-off entry
 * to the queue.
 */
public final class GestureEnqueueTask implements Runnable {
    public final boolean continuous;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final XlamAccessibilityService owner;

    public GestureEnqueueTask(float startX, float startY, float endX, float endY, XlamAccessibilityService owner, boolean continuous) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.owner = owner;
        this.continuous = continuous;
    }

    @Override
    public final void run() {
        XlamAccessibilityService service = this.owner;
        Float[] values = new Float[4];
        float f = this.startX;
        values[0] = f;
        float f2 = this.startY;
        values[1] = f2;
        float f3 = this.endX;
        values[2] = f3;
        float f4 = this.endY;
        values[3] = f4;
        List list = CollectionsKt.listOf(values);
        // Any infinite or NaN value aborts the task with an error before any state changes.
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                float value = ((Number) iterator.next()).floatValue();
                if (Float.isInfinite(value) || Float.isNaN(value)) {
                    service.reportException(new GestureCoordinatesInvalidException());
                    return;
                }
            }
        }
        if (this.continuous) {
            GestureState gestureState = service.secondaryStick;
            gestureState.startX = f;
            gestureState.startY = f2;
            // The third and fourth values become the end point, so the stick moves from (x, y) to
            // them.
            gestureState.endX = f3;
            gestureState.endY = f4;
            gestureState.pending = true;
            service.lastSecondaryUpdateMs = SystemClock.uptimeMillis();
        } else {
            ArrayDeque deque = service.pendingGestures;
            // Entries here hold five floats: x, y, a fixed 85, then the third and fourth values.
            deque.addLast(new float[]{f, f2, 85.0F, f3, f4});
            // keep only the most recent queued gestures
            while (deque.size() > 6) {
                deque.removeFirst();
            }
        }
        service.tryDispatchStrokes();
    }
}
