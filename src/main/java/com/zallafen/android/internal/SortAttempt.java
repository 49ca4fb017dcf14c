package com.zallafen.android.internal;

/**
 * The clicks made on a sort-menu row during one selection: how many, and when the last was made.
 */
public final class SortAttempt {
    public int count;
    public double startedAt;

    public final void record(double now) {
        count++;
        startedAt = now;
    }
}
