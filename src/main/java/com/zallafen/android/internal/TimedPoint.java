package com.zallafen.android.internal;

/** A detected control position in screen pixels, with the wall-clock ms it was seen. */
public final class TimedPoint {
    public final long timestamp;
    public final double x;
    public final double y;

    public TimedPoint(long timestamp, double x, double y) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
    }
}
