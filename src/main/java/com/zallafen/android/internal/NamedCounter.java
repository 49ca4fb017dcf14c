package com.zallafen.android.internal;

/** Per-brawler statistics: count is matches, total victories, best the net trophy change. */
public final class NamedCounter {
    public final String name;
    public int count;
    public int total;
    public int best;

    public NamedCounter(String name) {
        this.name = name;
    }
}
