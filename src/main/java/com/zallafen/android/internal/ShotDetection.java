/*
 * Immutable raw detection from one frame, with position and radius but no identity across frames.
 * updateObservation turns each one into a Shot, either continuing a matched track or starting a
 * new one. Equality compares all three values through Double.compare.
 */
package com.zallafen.android.internal;

public final class ShotDetection {
    public final double x;
    public final double y;
    public final double radius;

    public ShotDetection(double x, double y, double radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShotDetection)) {
            return false;
        } else {
            ShotDetection that = (ShotDetection) other;
            if (Double.compare(this.x, that.x) != 0) {
                return false;
            } else if (Double.compare(this.y, that.y) != 0) {
                return false;
            } else {
                return Double.compare(this.radius, that.radius) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.combineDoubleHash(Double.hashCode(this.x) * 31, this.y, 31);
        return Double.hashCode(this.radius) + hash;
    }

    @Override
    public final String toString() {
        // Prints as Point, not ShotDetection, so logs show that label.
        return "Point(x=" + this.x + ", y=" + this.y + ", radius=" + this.radius + ")";
    }
}
