package com.zallafen.android.internal;

/**
 * The lifecycle a LifecycleTracker moves with its events (lifecycle's LifecycleRegistry, with no
 * observers): the last event handled.
 */
public final class LifecycleRegistry {
    public EventType event;

    public void handleLifecycleEvent(EventType event) {
        this.event = event;
    }
}
