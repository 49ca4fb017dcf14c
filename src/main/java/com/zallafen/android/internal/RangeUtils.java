package com.zallafen.android.internal;

/**
 * MathUtils2's until under the name these callers use.
 */
public abstract class RangeUtils extends MathUtils2 {
    public static final IntRange progressionOf(int from, int to) {
        return until(from, to);
    }
}
