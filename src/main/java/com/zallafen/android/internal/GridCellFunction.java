/*
 * Two-argument callback that maps an (int index, fraction) pair to one cell of an $x by $y grid,
 * then asks ColorMatcher.isDarkColor whether that cell of the bound receiver is dark. The variant
 * fixed at construction picks the axes. Variant 0 counts rows up from the bottom and spreads the
 * fraction across the width. Any other variant counts columns in from the right and spreads the
 * fraction down the height.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Lambda;

public final class GridCellFunction extends Lambda implements BinaryOperation {
    public final int variant;
    public final int $x;
    public final int $y;
    public final BinaryOperation $this_gridCell;

    public GridCellFunction(int $x, int $y, BoundFunction $receiver, int variant) {
        super(2);
        this.variant = variant;
        this.$x = $x;
        this.$y = $y;
        this.$this_gridCell = $receiver;
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                // Both arguments arrive boxed, so any Number subtype is accepted; a non-Number
                // argument throws ClassCastException.
                return evaluate(((Number)obj).intValue(), ((Number)obj2).doubleValue());
            default:
                {
                    // Index counts from the right edge, fraction spans the height
                    int index = ((Number)obj).intValue();
                    double fraction = ((Number)obj2).doubleValue();
                    int cellX = this.$x - 1 - index;
                    // The cast truncates toward zero, so with $y = 11 a fraction of 0.55 gives 5.5
                    // and then row 5; fractions in 0..1 stay within rows 0..$y-1.
                    int cellY = (int) (fraction * (this.$y - 1));
                    return ColorMatcher.isDarkColor(this.$this_gridCell, cellX, cellY);
                }
        }
    }

    // Fraction spans the width, index counts from the bottom edge
    public Boolean evaluate(int index, double fraction) {
        // With $x = 101 and fraction 0.5 this yields column 50, while index 0 maps to the last
        // row, $y - 1.
        int cellX = (int) (fraction * (this.$x - 1));
        int cellY = this.$y - 1 - index;
        return ColorMatcher.isDarkColor(this.$this_gridCell, cellX, cellY);
    }
}
