package com.zallafen.android.internal;

import java.util.List;

/** Swept-circle collision of a move against obstacle boxes, and a step direction around them. */
public abstract class PathFinder {
    /** Turns tried around a blocked move, in degrees, nearest first. */
    private static final double[] TURNS = {0.0, 20.0, -20.0, 40.0, -40.0, 60.0, -60.0, 80.0, -80.0};

    /**
     * True when a circle of the given radius moving from from to to touches an obstacle. An
     * obstacle the circle already touches at from does not block a move that leads away from it.
     */
    public static boolean isBlocked(Point3 from, Point3 to, double radius, List obstacles) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        int steps = Math.max(1, (int) Math.ceil(Math.hypot(dx, dy) / Math.max(1.0, radius * 0.5)));
        double radiusSquared = radius * radius;
        for (Object item : obstacles) {
            Box box = (Box) item;
            double startDistance = WallCollision.distanceSquaredToRect(from.x, from.y, box);
            if (startDistance < radiusSquared
                    && WallCollision.distanceSquaredToRect(to.x, to.y, box) >= startDistance) {
                continue;
            }
            if (WallCollision.segmentIntersectsRect(from.x, from.y, to.x, to.y, box)) {
                return true;
            }
            for (int i = 1; i <= steps; i++) {
                double t = (double) i / steps;
                if (WallCollision.distanceSquaredToRect(from.x + dx * t, from.y + dy * t, box) < radiusSquared) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The move itself when one cube-sized step along it is free; otherwise the least turned free
     * direction (up to 80 degrees either way), with occupied gas area counting against a turn.
     * Keeps the length of move; null when every direction is blocked.
     */
    public static Point3 nextStepDirection(Point3 position, Point3 move, double radius, double cubeSize,
            List obstacles, AreaQueryFunction occupancy) {
        double length = move.length();
        if (length <= 0.0) {
            return move;
        }
        double baseAngle = Math.atan2(move.y, move.x);
        Point3 best = null;
        double bestCost = Double.MAX_VALUE;
        for (double turn : TURNS) {
            double angle = baseAngle + Math.toRadians(turn);
            Point3 end = new Point3(position.x + Math.cos(angle) * cubeSize, position.y + Math.sin(angle) * cubeSize);
            if (isBlocked(position, end, radius, obstacles)) {
                continue;
            }
            if (turn == 0.0) {
                return move;
            }
            double cost = Math.abs(turn) / 90.0 + 2.0 * ((Number) occupancy.transform(end)).doubleValue();
            if (cost < bestCost) {
                bestCost = cost;
                best = new Point3(Math.cos(angle) * length, Math.sin(angle) * length);
            }
        }
        return best;
    }
}
