package com.zallafen.android.internal;

import java.util.Comparator;

/** Orders per-brawler statistics by matches played, most first. */
public final class StatComparator implements Comparator<NamedCounter> {
    public final int kind;

    public StatComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(NamedCounter first, NamedCounter second) {
        return Integer.compare(second.count, first.count);
    }
}
