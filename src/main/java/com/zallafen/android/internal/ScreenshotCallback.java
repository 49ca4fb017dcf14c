package com.zallafen.android.internal;

import android.accessibilityservice.AccessibilityService;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.util.DisplayMetrics;

/**
 * Result of one accessibility screenshot, on the frame thread: a current result becomes a frame
 * placed at bounds on the screen; a failure retries, or gives up the window crop.
 */
public final class ScreenshotCallback implements AccessibilityService.TakeScreenshotCallback {
    public final AccessibilityFrameCapture capture;
    public final long sequence;
    public final TimeoutRunnable timeout;
    public final String packageName;
    public final int windowId;
    public final DisplayMetrics metrics;
    public final Rect bounds;
    public final DragState dragState;

    public ScreenshotCallback(AccessibilityFrameCapture capture, long sequence, TimeoutRunnable timeout, String packageName,
            int windowId, DisplayMetrics metrics, Rect bounds, DragState dragState) {
        this.capture = capture;
        this.sequence = sequence;
        this.timeout = timeout;
        this.packageName = packageName;
        this.windowId = windowId;
        this.metrics = metrics;
        this.bounds = bounds;
        this.dragState = dragState;
    }

    @Override
    public void onSuccess(AccessibilityService.ScreenshotResult result) {
        HardwareBuffer buffer = result.getHardwareBuffer();
        try {
            // A stopped source or a request that timed out meanwhile ignores its result.
            if (!capture.isActive() || sequence != capture.requestSequence) {
                return;
            }
            capture.frameHandler.removeCallbacks(timeout);
            Bitmap wrapped = Bitmap.wrapHardwareBuffer(buffer, result.getColorSpace());
            if (wrapped == null) {
                capture.consecutiveFailures++;
                capture.retryCapture(AccessibilityService.ERROR_TAKE_SCREENSHOT_INTERNAL_ERROR);
                return;
            }
            Bitmap bitmap = wrapped.copy(Bitmap.Config.ARGB_8888, false);
            wrapped.recycle();
            deliver(bitmap);
        } finally {
            buffer.close();
        }
    }

    /** Hands one screenshot to the capture's FrameProcessor and schedules the next request. */
    public void deliver(Bitmap bitmap) {
        FrameProcessor target = capture.currentTarget;
        if (target == null) {
            target = new FrameProcessor();
            capture.currentTarget = target;
        }
        try {
            target.process(bitmap, bitmap.getWidth(), bitmap.getHeight(), bounds.width(), bounds.height(), bounds.left, bounds.top);
        } finally {
            bitmap.recycle();
        }
        capture.consecutiveFailures = 0;
        capture.errorCount = 0;
        ImageSourceManager.status = "capturing";
        capture.scheduleNextFrame();
    }

    @Override
    public void onFailure(int errorCode) {
        if (!capture.isActive() || sequence != capture.requestSequence) {
            return;
        }
        capture.frameHandler.removeCallbacks(timeout);
        capture.consecutiveFailures++;
        if (errorCode == AccessibilityService.ERROR_TAKE_SCREENSHOT_INTERVAL_TIME_SHORT) {
            capture.scheduleNextFrame();
        } else if (dragState.accepted) {
            // The window shot failed: take the whole display for this window from now on.
            capture.lastWindowId = windowId;
            capture.scheduleNextFrame();
        } else {
            capture.retryCapture(errorCode);
        }
    }
}
