package com.zallafen.android.internal;

import java.util.ArrayDeque;

/**
 * Smooths the movement direction between frames and steps sideways when the player does not move
 * although a move has been sent for a while.
 */
public final class PathSmoother {
    /** Player positions (x, y, time in seconds) of the last second. */
    public final ArrayDeque<double[]> samples = new ArrayDeque<>();
    public Point3 lastMove;
    public double movingSince = -1.0;
    public double detourUntil;
    public double detourSign = 1.0;

    public final void addSample(double x, double y, double time) {
        samples.addLast(new double[]{x, y, time});
        while (!samples.isEmpty() && time - samples.peekFirst()[2] > 1.0) {
            samples.removeFirst();
        }
    }

    /**
     * Returns the move to send. bypass hands the move on unchanged (escapes). A zero or null move
     * ends the current movement.
     */
    public final Point3 smooth(Point3 move, double now, double cubeSize, boolean bypass) {
        if (move == null || move.length() <= 0.0) {
            lastMove = null;
            movingSince = -1.0;
            return move;
        }
        if (movingSince < 0.0) {
            movingSince = now;
        }
        if (bypass) {
            lastMove = move;
            return move;
        }
        if (now < detourUntil) {
            return rotate(move, detourSign);
        }
        // Stuck: moving for 0.8 s, but the player moved less than a third of a cube in that time.
        if (now - movingSince >= 0.8 && !samples.isEmpty()) {
            double[] first = null;
            for (double[] sample : samples) {
                if (now - sample[2] <= 0.8) {
                    first = sample;
                    break;
                }
            }
            double[] last = samples.peekLast();
            if (first != null && last[2] - first[2] >= 0.6
                    && Math.hypot(last[0] - first[0], last[1] - first[1]) < cubeSize / 3.0) {
                detourSign = -detourSign;
                detourUntil = now + 0.4;
                movingSince = now;
                lastMove = null;
                return rotate(move, detourSign);
            }
        }
        Point3 result = move;
        Point3 previous = lastMove;
        // Blend with the last direction unless the new one turns by 90 degrees or more.
        if (previous != null) {
            Point3 a = previous.scale(1.0);
            Point3 b = move.scale(1.0);
            if (a.x * b.x + a.y * b.y > 0.0) {
                Point3 blended = new Point3(a.x + b.x, a.y + b.y);
                result = blended.scale(move.length());
            }
        }
        lastMove = result;
        return result;
    }

    /** The move turned by 90 degrees to the given side. */
    private static Point3 rotate(Point3 move, double sign) {
        return new Point3(-move.y * sign, move.x * sign);
    }
}
