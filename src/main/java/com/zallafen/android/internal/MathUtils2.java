package com.zallafen.android.internal;

import kotlin.ranges.RangesKt;

/**
 * Kotlin's until range, over this package's IntRange, and coerceIn, under the names these callers use.
 */
public abstract class MathUtils2 {
    /** Kotlin's coerceIn, as the Plus screen spells it. */
    public static final int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** from until to: the integers from..to-1. */
    public static final IntRange until(int from, int to) {
        return to <= Integer.MIN_VALUE ? IntRange.EMPTY : new IntRange(from, to - 1, 1);
    }

    public static final IntRange range(int from, int to) {
        return until(from, to);
    }
}
