/*
 * Bundles the settings for one movement search: map, brawler info and stats, speed, range, depth
 * and budget limits, side flags, a time scale, a random source, a charge timer and a deadline. It
 * also fixes the tile list that CollisionFilter and MoveVectorFunction pass to
 * PathFinder.isBlocked, based on whether the brawler can walk on water.
 */
package com.zallafen.android.internal;

import java.util.List;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class SimulationContext {
    public final TileMap world;
    public final BrawlerInfo info;
    public final double speed;
    public final double range;
    public final int depth;
    public final int budget;
    public final boolean teamFlag;
    public final boolean enemySide;
    public final boolean isFirstTurn;
    public final double timeScale;
    public final Random rng;
    public final ChargeTimer state;
    public final double deadline;
    public final UnitStats profile;
    public final List candidates;

    public SimulationContext(final TileMap map, final BrawlerInfo info, final UnitStats profile, final double speed, final double range, final int depth, final int budget, final boolean teamFlag, final boolean enemySide, final boolean isFirstTurn, final double timeScale, final Random rng, final ChargeTimer state, final double deadline) {
        // map is not checked, but reading its tile lists below throws NullPointerException if it
        // is null.
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(rng, "rng");
        Intrinsics.checkNotNullParameter(state, "state");
        this.world = map;
        this.info = info;
        this.profile = profile;
        this.speed = speed;
        this.range = range;
        this.depth = depth;
        this.budget = budget;
        this.teamFlag = teamFlag;
        this.enemySide = enemySide;
        this.isFirstTurn = isFirstTurn;
        this.timeScale = timeScale;
        this.rng = rng;
        this.state = state;
        this.deadline = deadline;
        // Chosen once: water walkers get map.waterTiles, all others map.landTiles. The list
        // reference is shared with the map, not copied.
        final List list = (List) (info.canWalkOnWater ? map.waterTiles : map.landTiles);
        this.candidates = list;
    }
}
