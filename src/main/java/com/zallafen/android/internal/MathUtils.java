package com.zallafen.android.internal;

/**
 * Kotlin's roundToInt: half rounds up, NaN is refused, values past the Int range are held at its ends.
 */
public abstract class MathUtils {
    public static final int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) Math.round(value);
    }

    public static final int round(double value) {
        return roundToInt(value);
    }

    public static final int nearestSector(double value) {
        return roundToInt(value);
    }
}
