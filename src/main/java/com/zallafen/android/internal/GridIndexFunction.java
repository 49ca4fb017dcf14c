/*
 * Two-argument callback that scales its fraction argument to a position in 0..$cellCount-1. It
 * pairs that position with the int index and asks ColorMatcher.isDarkColor whether the cell on the
 * bound receiver is dark. Variant 0 passes (index, scaled) as the two coordinates; any other
 * variant swaps them to (scaled, index).
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Lambda;

public final class GridIndexFunction extends Lambda implements BinaryOperation {
    public final int variant;
    public final int $cellCount;
    public final BinaryOperation $this_gridIndex;

    public GridIndexFunction(int $cellCount, BoundFunction $receiver, int variant) {
        super(2);
        this.variant = variant;
        this.$cellCount = $cellCount;
        this.$this_gridIndex = $receiver;
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    int index = ((Number)obj).intValue();
                    // The cast truncates, so with $cellCount = 8 and fraction 0.5 the product 3.5
                    // becomes cell 3; fraction 1.0 reaches the last cell, 7.
                    int scaled = (int) (((Number)obj2).doubleValue() * (this.$cellCount - 1));
                    return ColorMatcher.isDarkColor(this.$this_gridIndex, index, scaled);
                }
            default:
                {
                    int index = ((Number)obj).intValue();
                    int scaled = (int) (((Number)obj2).doubleValue() * (this.$cellCount - 1));
                    // The same scaling as variant 0, with the coordinate order reversed.
                    return ColorMatcher.isDarkColor(this.$this_gridIndex, scaled, index);
                }
        }
    }
}
