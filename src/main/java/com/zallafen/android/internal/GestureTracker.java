package com.zallafen.android.internal;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Input through the shell touch server (ShellInputReader): turns path calls into finger events.
 * Finger 1 is the movement joystick, finger 0 the held attack, finger 2 taps and swipes.
 * ModuleTask RESET_TIMERS lifts a finger left down without updates, RESET_STATE forgets them.
 */
public final class GestureTracker implements PathSink {
    public static final GestureTracker INSTANCE = new GestureTracker();
    public static final Object lock = new Object();
    public static boolean moveStarted;
    /** Uptime ms of the last joystick update. */
    public static long lastMoveTime;
    /** Where the joystick finger went down. */
    public static float downX;
    public static float downY;
    public static float lastX = Float.NaN;
    public static boolean hoverStarted;
    /** Uptime ms of the last held-attack update. */
    public static long lastHoverTime;
    public static float hoverX;
    public static float hoverY;

    /** Lifts the attack finger. */
    @Override
    public void reset() {
        synchronized (lock) {
            if (hoverStarted) {
                ShellInputReader.enqueue(0L, MotionEvent.ACTION_UP, 0, hoverX, hoverY);
                hoverStarted = false;
            }
        }
    }

    /** Holds the attack finger at (x, y). */
    @Override
    public void moveTo(float x, float y) {
        synchronized (lock) {
            ShellInputReader.enqueue(0L, hoverStarted ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN, 0, x, y);
            hoverStarted = true;
            hoverX = x;
            hoverY = y;
            lastHoverTime = SystemClock.uptimeMillis();
        }
    }

    /** Joystick: the finger goes down at the anchor (startX, startY) and moves to (x, y). */
    @Override
    public void quadTo(float startX, float startY, float x, float y) {
        synchronized (lock) {
            if (!moveStarted) {
                ShellInputReader.enqueue(0L, MotionEvent.ACTION_DOWN, 1, startX, startY);
                moveStarted = true;
                downX = startX;
                downY = startY;
            }
            ShellInputReader.enqueue(0L, MotionEvent.ACTION_MOVE, 1, x, y);
            lastX = x;
            lastMoveTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Attack swipe from (startX, startY) to (endX, endY): held, the attack finger stays down at the
     * end; otherwise an 85 ms swipe.
     */
    @Override
    public void arcTo(float startX, float startY, float endX, float endY, boolean held) {
        synchronized (lock) {
            if (held) {
                if (!hoverStarted) {
                    ShellInputReader.enqueue(0L, MotionEvent.ACTION_DOWN, 0, startX, startY);
                    hoverStarted = true;
                }
                ShellInputReader.enqueue(0L, MotionEvent.ACTION_MOVE, 0, endX, endY);
                hoverX = endX;
                hoverY = endY;
                lastHoverTime = SystemClock.uptimeMillis();
            } else {
                ShellInputReader.enqueue(0L, MotionEvent.ACTION_DOWN, 2, startX, startY);
                ShellInputReader.enqueue(85L, MotionEvent.ACTION_MOVE, 2, endX, endY);
                ShellInputReader.enqueue(0L, MotionEvent.ACTION_UP, 2, endX, endY);
            }
        }
    }

    /** A tap at (x, y) held for durationMs. */
    @Override
    public void addSample(float x, float y, long durationMs) {
        synchronized (lock) {
            ShellInputReader.enqueue(0L, MotionEvent.ACTION_DOWN, 2, x, y);
            ShellInputReader.enqueue(durationMs, MotionEvent.ACTION_UP, 2, x, y);
        }
    }

    /** Lifts every finger. */
    @Override
    public void clearSamples() {
        close();
        reset();
    }

    @Override
    public String describe() {
        return "shell";
    }

    /** Lifts the joystick finger. */
    @Override
    public void close() {
        synchronized (lock) {
            if (moveStarted) {
                ShellInputReader.enqueue(0L, MotionEvent.ACTION_UP, 1, downX, downY);
                moveStarted = false;
                lastX = Float.NaN;
            }
        }
    }
}
