package com.zallafen.android.internal;

/** Capture watchdog state (ScheduledTask kind 2): when frames stopped and the surface rebinds made. */
public final class ScheduleState {
    /** elapsedRealtime when the current stall began; null while frames arrive. */
    public Long stallStart;
    public boolean exhausted;
    public int attempts;
    public long lastRebind;
}
