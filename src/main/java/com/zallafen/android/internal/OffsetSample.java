package com.zallafen.android.internal;

/** The accumulated camera offset at one frame time (seconds). */
public final class OffsetSample {
    public final double time;
    public final Point3 offset;

    public OffsetSample(double time, Point3 offset) {
        this.time = time;
        this.offset = offset;
    }
}
