package com.zallafen.android.internal;

import java.util.List;

/**
 * The projectile-vision thread: on match frames it finds red projectiles around the player and
 * hands them to the evasion planner (see BackgroundTask kind 4).
 */
public final class PlaybackController {
    public final EvasionPlanner display;
    public volatile boolean stopped;
    /** The player and the unit boxes to ignore on the latest battle frame; null outside battle. */
    public volatile Target target;
    public volatile long frameCount;
    public volatile double latencyMs;
    public final Thread thread;

    public PlaybackController(EvasionPlanner display) {
        this.display = display;
        thread = new Thread(new BackgroundTask(4, this), "zallafen-projectiles");
        thread.setDaemon(true);
        thread.start();
    }

    /** Hands on the battle frame taken at time (seconds), or null when there is none. */
    public final void update(TileMap observation, double time) {
        if (observation == null) {
            target = null;
            return;
        }
        target = new Target(observation.player,
                ListUtils.plus((List) observation.enemies, (List) observation.allies), time);
    }

    public final long frames() {
        return frameCount;
    }

    public final double processingMs() {
        return latencyMs;
    }

    public final void close() {
        stopped = true;
        target = null;
        thread.interrupt();
    }
}
