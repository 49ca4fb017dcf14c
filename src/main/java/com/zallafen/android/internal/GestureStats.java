package com.zallafen.android.internal;

/** Counts of accessibility gestures by outcome, logged by the bot every 30 s. */
public final class GestureStats {
    public static final GestureStats INSTANCE = new GestureStats();
    public static volatile int completedCount;
    public static volatile int cancelledCount;
    public static volatile int rejectedCount;
    /** Sum over completed gestures of the ms from dispatch to completion. */
    public static volatile long totalDurationMs;

    public String summary() {
        int completed = completedCount;
        return "gestures completed=" + completed + " cancelled=" + cancelledCount + " rejected=" + rejectedCount
                + " avgMs=" + (completed > 0 ? totalDurationMs / completed : 0);
    }
}
