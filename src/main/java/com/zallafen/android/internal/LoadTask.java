package com.zallafen.android.internal;

/**
 * A view whose drawable state is overridden for a while; ScheduledTask kind 4 clears it.
 */
public abstract class LoadTask {
    public Object stateOverride;

    public abstract void drawableStateChanged();
}
