/*
 * Immutable four-sided inset value with value equality. It offers a shared all-zero instance and
 * converts to the platform Insets type through InsetsCompat.
 */
package com.zallafen.android.internal;

import android.graphics.Insets;

public final class EdgeInsets {
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        // All-zero requests reuse EMPTY instead of allocating. The constructor can still build
        // another zero instance, and equals treats it as equal to EMPTY.
        return (left == 0 && top == 0 && right == 0 && bottom == 0) ? EMPTY : new EdgeInsets(left, top, right, bottom);
    }

    public final Insets toPlatformInsets() {
        return InsetsCompat.createInsets(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || EdgeInsets.class != other.getClass()) return false;
        EdgeInsets that = (EdgeInsets) other;
        if (bottom != that.bottom || left != that.left || right != that.right || top != that.top)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Sides are combined with multiplier 31 in left, top, right, bottom order; for example,
        // sides 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = result * 31 + top;
        result = result * 31 + right;
        result = result * 31 + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
