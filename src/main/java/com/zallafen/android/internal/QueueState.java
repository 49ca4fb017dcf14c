package com.zallafen.android.internal;

/** The queue rotation entry: the brawler being played and how many games it has had. */
public final class QueueState {
    public final String brawler;
    public final int played;

    public QueueState(String brawler, int played) {
        this.brawler = brawler;
        this.played = played;
    }
}
