package com.zallafen.android.internal;

public final class PeakSample {
    public long timestampMs;
    public double maxValue;
    public double lastValue;

    public final void reset() {
        this.timestampMs = -1L;
        this.maxValue = -1.0d / 0.0d;
        this.lastValue = -1.0d / 0.0d;
    }
}
