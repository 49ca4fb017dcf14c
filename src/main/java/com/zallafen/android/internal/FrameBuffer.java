package com.zallafen.android.internal;

import org.opencv.core.Mat;

import kotlin.ranges.RangesKt;

/**
 * The latest captured game frame (1280x720 RGB) and where the game viewport lies on the screen.
 * FrameProcessor writes it under lock; the bot and input read it.
 */
public final class FrameBuffer {
    public static final Object lock = new Object();
    public static volatile Mat frame;
    /** Increases by one per stored frame. */
    public static volatile long sequence;
    /** Wall-clock ms (System.currentTimeMillis) of the last stored frame; 0 = none. */
    public static volatile long lastUpdateMs;
    /** System.nanoTime() of the last stored frame, in seconds. */
    public static volatile double time;
    /** Game viewport in screen pixels. */
    public static volatile int offsetX;
    public static volatile int offsetY;
    public static volatile int width;
    public static volatile int height;
    /** Increases whenever the viewport moves or changes size. */
    public static volatile long layoutRevision;
    /** The captured content is portrait, so no frame is stored. */
    public static volatile boolean portrait;

    private FrameBuffer() {
    }

    /** Milliseconds since the last stored frame; Long.MAX_VALUE when there is none. */
    public static long frameAgeMs() {
        long last = lastUpdateMs;
        return last == 0L ? Long.MAX_VALUE : System.currentTimeMillis() - last;
    }

    /**
     * Horizontal correction of 1920x1080-based widths for a viewport whose aspect ratio differs
     * from 16:9 (16:9 divided by the viewport's ratio, clamped to 0.5..1.5); 1.0 when unknown.
     */
    public static double getScale() {
        int w = width;
        int h = height;
        if (w > 0 && h > 0 && w >= h) {
            return RangesKt.coerceIn(1.7777777777777777d / ((double) w / h), 0.5d, 1.5d);
        }
        return 1.0d;
    }
}
