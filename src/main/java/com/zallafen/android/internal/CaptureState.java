package com.zallafen.android.internal;

import android.graphics.Bitmap;

/** Live status of the bot, written by the bot loop and input, shown by the panel and overlay. */
public final class CaptureState {
    /** Screen or state key: no_frame, panel, portrait, no_access, match, lobby, end_*, ... */
    public static volatile String statusText = "-";
    /** Frames handled per second. */
    public static volatile double scale;
    /** Current trophies. */
    public static volatile int frameCount;
    /** Matches played in this run. */
    public static volatile int frameWidth;
    /** Matches won in this run. */
    public static volatile int frameHeight;
    /** Trophies per hour. */
    public static volatile double confidence;
    /** Gas escapes. */
    public static volatile int lastTapX;
    /** Last error. */
    public static volatile String message = "";
    /** True while the bot loop runs. */
    public static volatile boolean isCapturing;
    /** Input channel in use ("shell", "gesture") or "waiting". */
    public static volatile String inputMode = "waiting";
    /** Small preview of the latest frame. */
    public static volatile Bitmap latestBitmap;

    private CaptureState() {
    }

    public static void setStatusText(String text) {
        statusText = text;
    }

    public static void setLatestBitmap(Bitmap bitmap) {
        latestBitmap = bitmap;
    }
}
