package com.zallafen.android.internal;

/**
 * Three values kept together (a triple). Callers read them under the names of their role:
 * first/second/third, trophies/streak/wins (a brawler's saved trophy state), x/y/radius (the
 * player circle) and value (the default of a default/min/max setting triple).
 */
public final class BrawlerStats<A, B, C> {
    public final A first;
    public final B second;
    public final C third;
    public final A trophies;
    public final B streak;
    public final C wins;
    public final A x;
    public final B y;
    public final C radius;
    public final A value;

    public BrawlerStats(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.trophies = first;
        this.streak = second;
        this.wins = third;
        this.x = first;
        this.y = second;
        this.radius = third;
        this.value = first;
    }
}
