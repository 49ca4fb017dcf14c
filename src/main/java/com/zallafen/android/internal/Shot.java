/*
 * Immutable projectile track: position, size, velocity per unit of timestamp, and how many
 * consecutive frames matched it. updateObservation creates tracks with one hit and zero velocity
 * and extends them through copy; chooseEvasion copies them with extrapolated positions.
 */
package com.zallafen.android.internal;

public final class Shot {
    public final double x;
    public final double y;
    public final double radius;
    public final double vx;
    public final double vy;
    /**
     * 1 for a new detection; the planner treats 3 or more as a confirmed threat.
     */
    public final int hits;

    public Shot(int hits, double x, double y, double radius, double vx, double vy) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.vx = vx;
        this.vy = vy;
        this.hits = hits;
    }

    // Set bits of mask keep the source's x (1), y (2), vx (8), vy (16) and hits (32); radius is always kept.
    public static Shot copy(Shot source, double x, double y, double vx, double vy, int hits, int mask) {
        // Example: mask 7 keeps x and y and takes the given vx, vy and hits, while mask 60 takes
        // the given x and y and keeps the rest. Bit 4 is never tested.
        if ((mask & 1) != 0) {
            x = source.x;
        }
        if ((mask & 2) != 0) {
            y = source.y;
        }
        if ((mask & 8) != 0) {
            vx = source.vx;
        }
        if ((mask & 16) != 0) {
            vy = source.vy;
        }
        if ((mask & 32) != 0) {
            hits = source.hits;
        }
        return new Shot(hits, x, y, source.radius, vx, vy);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Shot)) {
            return false;
        } else {
            Shot that = (Shot) other;
            // Double.compare makes NaN equal to NaN and separates 0.0 from -0.0.
            if (Double.compare(this.x, that.x) != 0) {
                return false;
            } else if (Double.compare(this.y, that.y) != 0) {
                return false;
            } else if (Double.compare(this.radius, that.radius) != 0) {
                return false;
            } else if (Double.compare(this.vx, that.vx) != 0) {
                return false;
            } else if (Double.compare(this.vy, that.vy) != 0) {
                return false;
            } else {
                return this.hits == that.hits;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds x, y, radius, vx and vy in turn with multiplier 31 through HashUtils, then adds
        // hits.
        int hash = HashUtils.combineDoubleHash(Double.hashCode(this.x) * 31, this.y, 31);
        hash = HashUtils.combineDoubleHash(hash, this.radius, 31);
        hash = HashUtils.combineDoubleHash(hash, this.vx, 31);
        hash = HashUtils.combineDoubleHash(hash, this.vy, 31);
        return Integer.hashCode(this.hits) + hash;
    }

    @Override
    public final String toString() {
        return "Shot(x=" + this.x + ", y=" + this.y + ", radius=" + this.radius + ", vx=" + this.vx + ", vy=" + this.vy + ", hits=" + this.hits + ")";
    }
}
