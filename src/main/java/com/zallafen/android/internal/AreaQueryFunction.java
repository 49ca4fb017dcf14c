/*
 * Measures how crowded the area around a point is: transform takes a Point3, asks the agent's
 * current occupancy grid for the occupied fraction of a square box centred on it, and returns that
 * fraction as a Double.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AreaQueryFunction extends Lambda implements Transformer {
    public final CombatBot agent;
    public final double radius;

    public AreaQueryFunction(final CombatBot agent, final double radius) {
        super(1);
        this.agent = agent;
        this.radius = radius;
    }

    @Override
    public final Object transform(Object argument) {
        Point3 vector = (Point3) argument;

        Intrinsics.checkNotNullParameter(vector, "v");
        OccupancyGrid grid = agent.gameState.grid;
        // The box reaches radius on each side, e.g. point (10, 4) with radius 1.5 queries (8.5,
        // 2.5) to (11.5, 5.5); with no grid the load is 0.0.
        double load = grid != null
                ? grid.occupiedFraction(vector.x - radius, vector.y - radius,
                vector.x + radius, vector.y + radius)
                : 0.0;
        return load;
    }
}
