/*
 * Immutable rectangle value made of an x, y origin and a width and height. equals and hashCode
 * both cover all four ints, so viewports with the same numbers compare equal, hash alike and work
 * as map or set keys.
 */
package com.zallafen.android.internal;

public final class GameViewport {
    public final int height;
    public final int width;
    public final int x;
    public final int y;

    public GameViewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GameViewport)) {
            return false;
        }
        GameViewport overlap = (GameViewport) other;
        return this.x == overlap.x && this.y == overlap.y && this.width == overlap.width && this.height == overlap.height;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in declaration order with multiplier 31; Integer.hashCode returns
        // the int itself, so x=1, y=2, width=3, height=4 gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = Integer.hashCode(this.x);
        result = 31 * result + Integer.hashCode(this.y);
        result = 31 * result + Integer.hashCode(this.width);
        result = 31 * result + Integer.hashCode(this.height);
        return result;
    }

    @Override
    public final String toString() {
        return "GameViewport(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
