package com.zallafen.android.internal;

/**
 * A task on a surface, the target of ScheduledTask kind 13.
 */
public interface SurfaceTask {
}
