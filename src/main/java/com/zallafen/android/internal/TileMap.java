package com.zallafen.android.internal;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One battle frame as the combat logic sees it, in working-frame pixels: the player box, enemy and
 * ally boxes, and the walls, bushes and water around them. Built by RegionSelector.
 */
public final class TileMap {
    public final Box player;
    public final List enemies;
    public final List allies;
    public final List walls;
    public final List bushes;
    public final List water;
    /** What blocks a brawler that can walk on water: the walls. */
    public final List waterTiles;
    /** What blocks any other brawler: the walls and the water. */
    public final List landTiles;

    public TileMap(Box player, List enemies, List allies, List walls, List bushes, List water) {
        Intrinsics.checkNotNull(player, "player");
        this.player = player;
        this.enemies = enemies;
        this.allies = allies;
        this.walls = walls;
        this.bushes = bushes;
        this.water = water;
        this.waterTiles = walls;
        this.landTiles = ListUtils.plus(walls, water);
    }

    public final Box player() {
        return player;
    }

    public final List enemies() {
        return enemies;
    }
}
