package com.zallafen.android.internal;

import java.util.List;

/**
 * Result of MatchHistoryLoader.loadHistory. trophiesGained is a net sum and may be negative;
 * bestStreak is the highest value of the log's streak column. The lists are stored as passed.
 */
public final class MatchHistorySummary {
    public final int matchCount;
    public final int wins;
    public final int draws;
    public final int losses;
    public final int trophiesGained;
    public final int peakTrophies;
    public final int bestStreak;
    public final List brawlerStats;
    public final List recentMatches;

    public MatchHistorySummary(int matchCount, int wins, int draws, int losses, int trophiesGained, int peakTrophies, int bestStreak, List brawlerStats, List recentMatches) {
        this.matchCount = matchCount;
        this.wins = wins;
        this.draws = draws;
        this.losses = losses;
        this.trophiesGained = trophiesGained;
        this.peakTrophies = peakTrophies;
        this.bestStreak = bestStreak;
        this.brawlerStats = brawlerStats;
        this.recentMatches = recentMatches;
    }
}
