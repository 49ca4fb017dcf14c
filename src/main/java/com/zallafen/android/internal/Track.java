package com.zallafen.android.internal;

/** One tracked ally box in world coordinates: where it is, when it was seen and when it last moved. */
public final class Track {
    public Point3 pos;
    public double seen;
    public double movedAt;
    /** The box has not moved for a second: a fixed object rather than a brawler. */
    public boolean idle;

    public Track(Point3 pos, double now) {
        this.pos = pos;
        this.seen = now;
        this.movedAt = now;
    }
}
