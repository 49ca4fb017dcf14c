package com.zallafen.android.internal;

/** The brawler of the current Plus visit and its trophies when the visit began (-1 when unknown). */
public final class VisitInfo {
    public final String name;
    public final int baseline;

    public VisitInfo(String name, int baseline) {
        this.name = name;
        this.baseline = baseline;
    }
}
