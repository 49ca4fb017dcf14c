package com.zallafen.android.internal;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.os.SystemClock;

import com.zallafen.android.control.XlamAccessibilityService;

/**
 * Result callback for one dispatched gesture. startTime is subtracted from the current uptime to
 * add to GestureStats.totalDurationMs.
 */
public final class GestureCallback extends AccessibilityService.GestureResultCallback {
    public final XlamAccessibilityService owner;
    public final long startTime;

    public GestureCallback(XlamAccessibilityService outerInstance, long j) {
        this.owner = outerInstance;
        this.startTime = j;
    }

    @Override
    public final void onCancelled(GestureDescription gestureDescription) {
        XlamAccessibilityService xlamAccessibilityService = this.owner;
        xlamAccessibilityService.gestureInProgress = false;
        int i = GestureStats.cancelledCount;
        GestureStats.cancelledCount = i + 1;
        GestureState gestureState = xlamAccessibilityService.primaryStick;
        // Both strokes are cleared on cancel, so the next dispatch starts fresh strokes.
        gestureState.stroke = null;
        GestureState gestureState2 = xlamAccessibilityService.secondaryStick;
        gestureState2.stroke = null;
        boolean z = gestureState.pending || gestureState2.pending || !xlamAccessibilityService.pendingGestures.isEmpty();
        XlamAccessibilityService xlamAccessibilityService2 = this.owner;
        // Retries after 32 ms only while input is still waiting; otherwise the service stays idle.
        if (z) {
            ServiceTask runnable = new ServiceTask(xlamAccessibilityService2, 5);
            xlamAccessibilityService2.handler.postDelayed(runnable, 32L);
        }
    }

    @Override
    public final void onCompleted(GestureDescription gestureDescription) {
        XlamAccessibilityService xlamAccessibilityService = this.owner;
        // A completed gesture resets the injection failure count.
        xlamAccessibilityService.injectionFailures = 0;
        xlamAccessibilityService.gestureInProgress = false;
        int i3 = GestureStats.completedCount;
        GestureStats.completedCount = i3 + 1;
        long j = GestureStats.totalDurationMs;
        GestureStats.totalDurationMs = (SystemClock.uptimeMillis() - this.startTime) + j;
        // nothing left to dispatch when both sticks are idle and the queue is empty
        GestureState gestureState = xlamAccessibilityService.primaryStick;
        if (!gestureState.pending && gestureState.stroke == null) {
            GestureState gestureState2 = xlamAccessibilityService.secondaryStick;
            if (!gestureState2.pending && gestureState2.stroke == null) {
                if (xlamAccessibilityService.pendingGestures.isEmpty()) {
                    return;
                }
            }
        }
        // The follow-up dispatch runs after 16 ms, half the delay used after a cancel.
        ServiceTask runnable = new ServiceTask(xlamAccessibilityService, 6);
        xlamAccessibilityService.handler.postDelayed(runnable, 16L);
    }

}
