package com.zallafen.android.internal;

/**
 * Debounces end screens: a battle frame arms it, and the end screen is handled once, after it has
 * stayed the same screen for a moment.
 */
public final class MatchTracker {
    public Double lastBattleTime;
    public String lastScreen;
    public double lastScreenTime;
    public boolean armed;
    public boolean handled;

    public final void onBattleFrame(double now) {
        lastBattleTime = now;
        armed = true;
        handled = false;
    }
}
