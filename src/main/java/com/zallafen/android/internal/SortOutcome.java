package com.zallafen.android.internal;

/**
 * What to do after clicking a sort-menu row: keep waiting, click again, go on, or give up.
 */
public enum SortOutcome {
    WAIT,
    RETRY,
    CONFIRMED,
    FAILED
}
