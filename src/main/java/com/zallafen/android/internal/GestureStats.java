package com.zallafen.android.internal;

/** Counts of accessibility gestures by outcome, logged by the bot every 30 s. */
public final class GestureStats implements Mapper {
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

    /**
     * Lists.transformList's function over a recognized Line's words (BrawlerQueue.map): each word's
     * element, as BotEngine.map makes it.
     */
    @Override
    public Object map(Object obj) {
        return BotEngine.instance.map(obj);
    }
}
