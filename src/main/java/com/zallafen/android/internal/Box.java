/*
 * Models an axis-aligned box by its left, top, right and bottom edges, with size, center and
 * overlap helpers plus value equality; area clamps negative width or height to zero, so an
 * inverted box counts as empty in iou.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class Box {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public Box(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * A box with right < left or bottom < top gets area 0, not a negative value.
     */
    public final double area() {
        double width = Math.max(0.0, width());
        return Math.max(0.0, height()) * width;
    }

    public final double centerX() {
        return (left + right) / 2.0;
    }

    public final double centerY() {
        return (top + bottom) / 2.0;
    }

    public final double height() {
        return bottom - top;
    }

    public final double width() {
        return right - left;
    }

    /**
     * Intersection over union, from 0 to 1; for (0,0,2,2) and (1,1,3,3) the intersection is 1*1 =
     * 1 and the union is 4+4-1 = 7, giving about 0.143.
     */
    public final double iou(Box other) {
        Intrinsics.checkNotNullParameter(other, "o");
        double intersectionWidth = Math.max(
                0.0,
                Math.min(right, other.right) - Math.max(left, other.left)
        );
        double intersection = intersectionWidth * Math.max(
                0.0,
                Math.min(bottom, other.bottom) - Math.max(top, other.top)
        );
        double union = area() + other.area() - intersection;
        // Two empty boxes give a union of 0; returning 0 avoids a division by zero.
        return union <= 0.0 ? 0.0 : intersection / union;
    }

    /**
     * Double.compare treats NaN as equal to NaN but 0.0 as different from -0.0.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Box)) {
            return false;
        }
        Box that = (Box) other;
        if (Double.compare(left, that.left) != 0) {
            return false;
        }
        if (Double.compare(top, that.top) != 0) {
            return false;
        }
        if (Double.compare(right, that.right) != 0) {
            return false;
        }
        return Double.compare(bottom, that.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds left, top, right and bottom in that order with multiplier 31; a new field must be
        // added here and in equals together.
        int result = HashUtils.mixDouble(HashUtils.mixDouble(Double.hashCode(left) * 31, top, 31), right, 31);
        return Double.hashCode(bottom) + result;
    }

    @Override
    public final String toString() {
        return "Box(x1=" + left + ", y1=" + top + ", x2=" + right + ", y2=" + bottom + ")";
    }
}
