/*
 * Decides whether a move in a given direction is acceptable for the agent. transform scales a
 * Point3 direction into a probe point and rejects it when PathFinder finds it blocked against the
 * context's candidate tiles. Otherwise it asks BotEngine whether the path on the grid is clear,
 * and returns that answer as a Boolean.
 */
package com.zallafen.android.internal;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CollisionFilter extends Lambda implements Transformer {
    public final CombatBot agent;
    public final Point3 target;
    public final double offsetX;
    public final double offsetY;
    public final double radius;
    public final SimulationContext context;

    public CollisionFilter(final CombatBot agent, final Point3 pos, final double x, final double y, final double radius, final SimulationContext ctx) {
        super(1);
        this.agent = agent;
        this.target = pos;
        this.offsetX = x;
        this.offsetY = y;
        this.radius = radius;
        this.context = ctx;
    }

    @Override
    public final Object transform(Object argument) {
        Point3 vector = (Point3) argument;

        Intrinsics.checkNotNullParameter(vector, "v");
        // Probe distance grows with cube size and with the enhanced-dodge option, e.g. cubeSize 40
        // gives 40 × 2.3 × 0.65 = 59.8 with it and 41.4 without.
        double reach = agent.cubeSize * 2.3 * (agent.config.enhancedDodge ? 0.65 : 0.45);
        // The direction is scaled by reach and shifted by the stored offset, so (1, 0) with offset
        // (100, 200) and reach 41.4 probes (141.4, 200).
        Point3 probe = new Point3(vector.x * reach + offsetX, vector.y * reach + offsetY);
        List<Point3> list = context.candidates;
        // && short-circuits, so the grid check runs only when the probe is not blocked; that check
        // covers at least 2 × radius × clearance even when reach is shorter.
        boolean result = !PathFinder.isBlocked(target, probe, radius, list)
                && BotEngine.isPathClear(agent.gameState.grid, target, radius,
                vector, Math.max(reach, 2 * radius * agent.gameState.config.clearance),
                false);
        return result;
    }
}
