package com.zallafen.android.internal;

/**
 * A rectangle turned by angle degrees about its top-left corner.
 */
public final class RotatedRect {
    private final int left;
    private final int top;
    private final int width;
    private final int height;
    private final float angle;

    public RotatedRect(int left, int top, int width, int height, float angle) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getAngle() {
        return angle;
    }
}
