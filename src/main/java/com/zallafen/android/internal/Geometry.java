package com.zallafen.android.internal;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;

public abstract class Geometry {
    /**
     * Computes the bounding rect of the given corner points.
     *
     * @param cornerPoints the corner points.
     * @return the rect that bounds the corner points.
     */
    public static Rect boundingRect(List<Point> cornerPoints) {
        // Edges start at the opposite extremes so the first point sets all four; an empty list
        // yields Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
        int top = Integer.MAX_VALUE;
        int left = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        int right = Integer.MIN_VALUE;
        for (Point point : cornerPoints) {
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Computes the corner points for a rotated region.
     *
     * @param region the rotated region.
     * @return the list of corner points in the following order: upper left, upper right, lower right
     * and lower left.
     */
    public static List<Point> rotatedCorners(Region region) {
        Point[] cornerPoints = new Point[4];
        // The angle is taken in degrees.
        double sinValue = Math.sin(Math.toRadians(region.angle));
        double cosValue = Math.cos(Math.toRadians(region.angle));

        cornerPoints[0] = new Point(region.x, region.y);
        // The (int) casts truncate toward zero; angle 0, length 10 gives (x + 10, y).
        cornerPoints[1] = new Point(
                (int) (cornerPoints[0].x + region.length * cosValue),
                (int) (cornerPoints[0].y + region.length * sinValue));
        // (-sin, cos) is the length direction turned 90 degrees; at angle 0 it points toward +y.
        cornerPoints[2] = new Point(
                (int) (cornerPoints[1].x - region.width * sinValue),
                (int) (cornerPoints[1].y + region.width * cosValue));
        // The last corner closes the parallelogram from three already rounded corners.
        cornerPoints[3] = new Point(
                cornerPoints[0].x + cornerPoints[2].x - cornerPoints[1].x,
                cornerPoints[0].y + cornerPoints[2].y - cornerPoints[1].y);
        return Arrays.asList(cornerPoints);
    }
}
