package com.zallafen.android.internal;

public final class InputTuning {
    public final double cutoff;
    public final double maxWeight;
    public double blendFactor = 0.06d;
    public double decayRate = 0.35d;
    public double initialBias = 0.21d;
    public double edgeWeight = 0.14d;
    public double scaleStep = 0.05d;
    public double unitWeight = 1.0d;
    public double maxRatio = 3.0d;
    public double minRatio = 4.0d;
    public double threshold = 0.05d;

    /**
     * Only cutoff and maxWeight are fixed here; the other fields stay mutable defaults.
     */
    public InputTuning(int flags) {
        cutoff = 0.75d;
        maxWeight = 1.5d;
    }
}
