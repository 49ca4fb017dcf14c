package com.zallafen.android.internal;

/**
 * MathUtils2's coerceIn and until under the names these callers use.
 */
public abstract class RangeUtils extends MathUtils2 {
    public static final int coerceIn(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static final IntRange progressionOf(int from, int to) {
        return until(from, to);
    }
}
