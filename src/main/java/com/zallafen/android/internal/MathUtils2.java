package com.zallafen.android.internal;

/**
 * Kotlin's until range, over this package's IntRange, under the names these callers use.
 */
public abstract class MathUtils2 {

    /** from until to: the integers from..to-1. */
    public static final IntRange until(int from, int to) {
        return to <= Integer.MIN_VALUE ? IntRange.EMPTY : new IntRange(from, to - 1, 1);
    }

    public static final IntRange range(int from, int to) {
        return until(from, to);
    }
}
