package com.zallafen.android.internal;

/**
 * Kotlin's coerceIn / coerceAtMost and the until range under the names these callers use.
 */
public abstract class MathUtils2 {

    /** The value held inside min..max; throws when max is less than min. */
    public static final int clamp(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : (value > max ? max : value);
    }

    public static final double clamp(double value, double min, double max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : (value > max ? max : value);
    }

    public static final long coerceIn(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : (value > max ? max : value);
    }

    public static final float coerceAtMost(float value, float max) {
        return value > max ? max : value;
    }

    /** from until to: the integers from..to-1. */
    public static final IntRange until(int from, int to) {
        return to <= Integer.MIN_VALUE ? IntRange.EMPTY : new IntRange(from, to - 1, 1);
    }

    public static final IntRange range(int from, int to) {
        return until(from, to);
    }
}
