package com.zallafen.android.internal;

import java.util.HashMap;

/**
 * Watches the bot's inputs: the game in front, the capture service, fresh frames, input access
 * and the loop time. A problem lasting 20 s is reported, each kind at most once per 10 minutes.
 */
public final class HealthMonitor {
    public final HashMap<String, Long> since = new HashMap<>();
    public final HashMap<String, Long> reportedAt = new HashMap<>();

    public final HealthIssue check(long nowMs, boolean gameVisible, boolean captureAlive, boolean frameFresh,
            boolean inputReady, String status, long lastLoopMs) {
        HealthIssue issue = null;
        issue = watch(issue, "game_not_visible", !gameVisible, nowMs, status);
        issue = watch(issue, "capture_stopped", !captureAlive, nowMs, status);
        issue = watch(issue, "frames_stale", captureAlive && !frameFresh, nowMs, status);
        issue = watch(issue, "input_unavailable", !inputReady, nowMs, status);
        issue = watch(issue, "slow_loop", lastLoopMs > 2000L, nowMs, status);
        return issue;
    }

    private HealthIssue watch(HealthIssue found, String kind, boolean failing, long nowMs, String status) {
        if (!failing) {
            since.remove(kind);
            return found;
        }
        Long start = since.get(kind);
        if (start == null) {
            since.put(kind, nowMs);
            return found;
        }
        Long last = reportedAt.get(kind);
        if (found != null || nowMs - start < 20000L || last != null && nowMs - last < 600000L) {
            return found;
        }
        reportedAt.put(kind, nowMs);
        return new HealthIssue(kind + " for " + (nowMs - start) / 1000 + " s, state " + status);
    }
}
