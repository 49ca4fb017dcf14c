package com.zallafen.android.internal;

/**
 * The app process's lifecycle (lifecycle's ProcessLifecycleOwner): how many activities are started
 * and resumed, whether pause and stop were sent, and the registry they go to.
 */
public final class LifecycleTracker {
    public int startedCount;
    public int resumedCount;
    public boolean paused;
    public boolean stopped;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
