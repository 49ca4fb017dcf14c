package com.zallafen.android.internal;

/**
 * Where a text block's rotated rectangle comes from: its primary box, else its secondary box,
 * else the fallback rectangle.
 */
public final class RotatedRectSource {
    private final RotatedRectSource primary;
    private final RotatedRectSource secondary;
    private final RotatedRect rect;

    public RotatedRectSource(RotatedRectSource primary, RotatedRectSource secondary, RotatedRect rect) {
        this.primary = primary;
        this.secondary = secondary;
        this.rect = rect;
    }

    public boolean hasPrimary() {
        return primary != null;
    }

    public RotatedRectSource getPrimary() {
        return primary;
    }

    public boolean hasSecondary() {
        return secondary != null;
    }

    public RotatedRectSource getSecondary() {
        return secondary;
    }

    public RotatedRect getRect() {
        return rect;
    }

    public RotatedRect getFallback() {
        return rect;
    }
}
