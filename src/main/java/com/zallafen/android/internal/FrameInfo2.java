package com.zallafen.android.internal;

/**
 * The size, rotation (0..3, quarter turns) and time in ms of an image frame.
 */
public final class FrameInfo2 {
    public int width;
    public int height;
    public int rotation;
    public long timestamp;
}
