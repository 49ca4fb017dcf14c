package com.zallafen.android.internal;

/**
 * Holds one telemetry record together with the sampling and retry values that applied when it was
 * built.
 */
public final class TelemetryPayload {
    public final SessionRecord telemetryData;
    public final int samplingRate;
    public final long periodMs;
    public final int maxRetries;

    public TelemetryPayload(SessionRecord telemetryData, int samplingRate, long periodMs, int maxRetries) {
        this.telemetryData = telemetryData;
        this.samplingRate = samplingRate;
        this.periodMs = periodMs;
        this.maxRetries = maxRetries;
    }
}
