/*
 * Closed integer range from first to last, built on IntProgression; any range whose first exceeds
 * last is empty.
 */
package com.zallafen.android.internal;

public final class IntRange extends IntProgression {
    /**
     * 1..0 is empty and serves as the shared empty range.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    public final boolean contains(int value) {
        // Only the bounds are checked, so the step plays no part in membership.
        return first <= value && value <= last;
    }

    @Override
    public final boolean equals(Object other) {
        // Every empty range equals every other whatever its bounds, and the step is never
        // compared, so 1..5 step 1 equals 1..5 step 2.
        return other instanceof IntRange && (this.isEmpty() && ((IntRange) other).isEmpty() || this.first == ((IntRange) other).first && this.last == ((IntRange) other).last);
    }

    @Override
    public final int hashCode() {
        // Empty ranges all hash to -1, which keeps hashCode consistent with equals.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
