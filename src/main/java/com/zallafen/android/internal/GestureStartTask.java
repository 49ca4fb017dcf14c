package com.zallafen.android.internal;

import android.os.SystemClock;

import com.zallafen.android.control.XlamAccessibilityService;

/**
 * Starts a stationary press on the secondary stick at one point.
 */
public final class GestureStartTask implements Runnable {
    public final float startX;
    public final float startY;
    public final XlamAccessibilityService owner;

    public GestureStartTask(float f, float f2, XlamAccessibilityService xlamAccessibilityService) {
        this.startX = f;
        this.startY = f2;
        this.owner = xlamAccessibilityService;
    }

    @Override
    public final void run() {
        XlamAccessibilityService service = this.owner;
        float x = this.startX;
        // Infinite or NaN coordinates report an error and leave the stick unchanged.
        if (!Float.isInfinite(x) && !Float.isNaN(x)) {
            float y = this.startY;
            if (!Float.isInfinite(y) && !Float.isNaN(y)) {
                GestureState gestureState = service.secondaryStick;
                gestureState.startX = x;
                gestureState.startY = y;
                // Start and end are the same point, so the stroke begins without movement.
                gestureState.endX = x;
                gestureState.endY = y;
                gestureState.pending = true;
                // Uptime is used so the timestamp never jumps with wall-clock changes.
                service.lastSecondaryUpdateMs = SystemClock.uptimeMillis();
                service.tryDispatchStrokes();
                return;
            }
        }
        service.reportException(new GestureCoordinatesInvalidException());
    }
}
