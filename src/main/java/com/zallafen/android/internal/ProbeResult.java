package com.zallafen.android.internal;

/** The tracked trophy state of the current brawler: trophies, win streak and wins. */
public final class ProbeResult {
    public int trophies;
    public int streak;
    public int wins;

    public ProbeResult(int trophies, int streak, int wins) {
        this.trophies = trophies;
        this.streak = streak;
        this.wins = wins;
    }
}
