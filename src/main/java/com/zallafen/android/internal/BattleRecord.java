package com.zallafen.android.internal;

/** One row of match_history.csv: when, which brawler, result, trophy change and trophies after. */
public final class BattleRecord {
    public final long time;
    public final String brawler;
    public final String result;
    public final int trophyChange;
    public final int trophies;

    public BattleRecord(long time, String brawler, String result, int trophyChange, int trophies) {
        this.time = time;
        this.brawler = brawler;
        this.result = result;
        this.trophyChange = trophyChange;
        this.trophies = trophies;
    }
}
