package com.zallafen.android.internal;

/**
 * An immutable 2-D vector or point in working-frame pixels (a position, a direction or a move).
 */
public final class Point3 {
    public final double x;
    public final double y;

    public Point3(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }

    public final double length() {
        return Math.hypot(this.x, this.y);
    }

    /** The same direction stretched to the given length; the zero vector stays zero. */
    public final Point3 scale(double length) {
        double current = length();
        if (current == 0.0) {
            return this;
        }
        return new Point3(this.x / current * length, this.y / current * length);
    }

    /** Same as {@link #scale(double)}. */
    public final Point3 scaled(double length) {
        return scale(length);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Point3)) {
            return false;
        } else {
            Point3 that = (Point3) other;
            return Double.compare(this.x, that.x) == 0 && Double.compare(this.y, that.y) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.x) * 31 + Double.hashCode(this.y);
    }

    @Override
    public final String toString() {
        return "Point3(x=" + this.x + ", y=" + this.y + ")";
    }
}
