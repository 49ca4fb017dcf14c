package com.zallafen.android.internal;

import android.os.SystemClock;

import com.zallafen.android.control.XlamAccessibilityService;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Type 0 sets the primary stick's start and end points. Any other type appends a six-value entry
 * to the queue.
 */
public final class GestureTask implements Runnable {
    public final int type;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final XlamAccessibilityService owner;

    public GestureTask(float startX, float startY, float endX, float endY, XlamAccessibilityService owner, int type) {
        this.type = type;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                XlamAccessibilityService service = this.owner;
                float f = this.startX;
                // All four values must be finite. The first non-finite one reports an error and
                // leaves the stick unchanged.
                if (!Float.isInfinite(f) && !Float.isNaN(f)) {
                    float f2 = this.startY;
                    if (!Float.isInfinite(f2) && !Float.isNaN(f2)) {
                        float f3 = this.endX;
                        if (!Float.isInfinite(f3) && !Float.isNaN(f3)) {
                            float f4 = this.endY;
                            if (!Float.isInfinite(f4) && !Float.isNaN(f4)) {
                                GestureState gestureState = service.primaryStick;
                                gestureState.startX = f;
                                gestureState.startY = f2;
                                // The third and fourth values become the end point, so this
                                // describes a move from (x, y) to them.
                                gestureState.endX = f3;
                                gestureState.endY = f4;
                                gestureState.pending = true;
                                // Uptime is used so the timestamp never jumps with wall-clock
                                // changes.
                                service.lastPrimaryUpdateMs = SystemClock.uptimeMillis();
                                service.tryDispatchStrokes();
                                return;
                            }
                        }
                    }
                }
                service.reportException(new GestureCoordinatesInvalidException());
                return;
            }
            default: {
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
                // Any infinite or NaN value aborts the task before anything is queued.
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
                // Entries here hold six floats, with a fixed 350 and a trailing 1. Queue consumers
                // see entries of lengths three, five and six.
                service.pendingGestures.addLast(new float[]{f, f2, 350.0F, f3, f4, 1.0F});
                service.tryDispatchStrokes();
                return;
            }
        }
    }
}
