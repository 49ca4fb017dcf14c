package com.zallafen.android.internal;

import com.zallafen.android.control.XlamAccessibilityService;

/**
 * Input through the accessibility service: each path call becomes a task on the service's
 * handler, which builds the strokes (primary stick = joystick, secondary stick = held attack).
 */
public final class GestureDispatcher implements PathSink {
    public static final GestureDispatcher DEFAULT = new GestureDispatcher();

    /** Releases the held attack. */
    @Override
    public void reset() {
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.handler.post(new ServiceTask(service, 3));
        }
    }

    /** Holds the attack at (x, y). */
    @Override
    public void moveTo(float x, float y) {
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.handler.post(new GestureStartTask(x, y, service));
        }
    }

    /** Joystick from the anchor (startX, startY) to (x, y). */
    @Override
    public void quadTo(float startX, float startY, float x, float y) {
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.handler.post(new GestureTask(startX, startY, x, y, service, 0));
        }
    }

    /** Attack swipe; held keeps it on the secondary stick, otherwise an 85 ms swipe. */
    @Override
    public void arcTo(float startX, float startY, float endX, float endY, boolean held) {
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.handler.post(new GestureEnqueueTask(startX, startY, endX, endY, service, held));
        }
    }

    /** A tap at (x, y) lasting durationMs. */
    @Override
    public void addSample(float x, float y, long durationMs) {
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.handler.post(new GestureMoveTask(x, y, service, durationMs));
        }
    }

    /** Drops all queued input and releases both sticks. */
    @Override
    public void clearSamples() {
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.scheduleNextStroke();
        }
    }

    @Override
    public String describe() {
        return "gesture";
    }

    /** Releases the joystick. */
    @Override
    public void close() {
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        if (service != null) {
            service.handler.post(new ServiceTask(service, 2));
        }
    }
}
