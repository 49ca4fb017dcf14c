/*
 * Geometry helpers: boundingRect gives the integer bounds of a point set after an optional matrix,
 * selectRotatedRect picks the first available rectangle of a source, and toCorners expands a
 * rotated rectangle into four corner points.
 */
package com.zallafen.android.internal;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public abstract class GeometryUtils {
    public static Rect boundingRect(List<Point> points, Matrix transform) {
        // The sentinels let the first point set every edge; an empty list leaves left above right,
        // giving an inverted rectangle.
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;

        for (Point pt : points) {
            left = Math.min(left, pt.x);
            right = Math.max(right, pt.x);
            top = Math.min(top, pt.y);
            bottom = Math.max(bottom, pt.y);
        }

        RectF workingRect = new RectF(left, top, right, bottom);
        // mapRect replaces the rectangle with the axis-aligned bounds of its transformed corners.
        if (transform != null) transform.mapRect(workingRect);

        Rect result = new Rect();
        workingRect.round(result);
        return result;
    }

    public static RotatedRect selectRotatedRect(RotatedRectSource block) {
        // Priority is primary, then secondary, then the fallback.
        if (block.hasPrimary()) {
            return block.getPrimary().getRect();
        } else if (block.hasSecondary()) {
            return block.getSecondary().getRect();
        } else {
            return block.getFallback();
        }
    }

    public static List<Point> toCorners(RotatedRect rect) {
        double sinA = Math.sin(Math.toRadians(rect.getAngle()));
        double cosA = Math.cos(Math.toRadians(rect.getAngle()));

        Point p0 = new Point(rect.getLeft(), rect.getTop());

        // p1 lies one width along the angle from the top-left corner, and p2 one height
        // perpendicular to that; casts truncate toward zero. Example: left 10, top 20, width 30,
        // height 5, angle 0 give p1 (40, 20), p2 (40, 25), p3 (10, 25).
        Point p1 = new Point(
                (int) (rect.getLeft() + rect.getWidth() * cosA),
                (int) (rect.getTop() + rect.getWidth() * sinA)
        );

        Point p2 = new Point(
                (int) (p1.x - rect.getHeight() * sinA),
                (int) (p1.y + rect.getHeight() * cosA)
        );

        // The fourth corner completes the parallelogram.
        Point p3 = new Point(
                p0.x + (p2.x - p1.x),
                p0.y + (p2.y - p1.y)
        );

        return Arrays.asList(p0, p1, p2, p3);
    }
}
