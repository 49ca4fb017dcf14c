package com.zallafen.android.internal;

import java.util.Iterator;

/**
 * The integers from first towards last in steps of step, as Kotlin's IntProgression: last is the
 * last value actually reached, so (0, 9, 2) runs 0, 2, 4, 6, 8.
 */
public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    /** The last value of start, start + step, ... that does not pass end. */
    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - modulo(modulo(end, step) - modulo(start, step), step);
        }
        return start <= end ? end : end + modulo(modulo(start, -step) - modulo(end, -step), -step);
    }

    private static int modulo(int value, int divisor) {
        int rest = value % divisor;
        return rest >= 0 ? rest : rest + divisor;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntRangeIterator(first, last, step);
    }
}
