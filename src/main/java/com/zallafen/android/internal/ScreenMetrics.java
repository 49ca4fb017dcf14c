package com.zallafen.android.internal;

/**
 * Immutable screen measurements: a scale factor, four edge values, a gap and a margin, stored as
 * given.
 */
public final class ScreenMetrics {
    public final double scale;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int gap;
    public final int margin;

    public ScreenMetrics(double scale, int left, int top, int right, int bottom, int gap, int margin) {
        this.scale = scale;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.gap = gap;
        this.margin = margin;
    }
}
