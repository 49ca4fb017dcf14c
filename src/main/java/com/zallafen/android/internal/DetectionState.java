package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Enemies over time. TargetDetector uses track() to keep enemy plates (class 10) through a missed
 * frame; CombatBot uses resolve() to aim where the nearest enemy will be when the shot arrives.
 */
public final class DetectionState {
    /** Enemy plates with the time they were last seen: ValuePair(Detection, Double seconds). */
    public List targets = new ArrayList();
    /** Recent centres of the aimed-at enemy: double[]{x, y, time in seconds}. */
    public List history = new ArrayList();

    /**
     * The enemy plates of this frame (class 10 in filtered) plus those seen in the last 0.3 s that
     * no current plate replaces (within 6% of the frame height).
     */
    public final ArrayList track(List dets, List filtered, double time, int width, int height) {
        ArrayList<Detection> current = new ArrayList<>();
        for (Object item : filtered) {
            if (((Detection) item).getClassId() == 10) {
                current.add((Detection) item);
            }
        }
        ArrayList result = new ArrayList(current);
        ArrayList kept = new ArrayList();
        for (Detection detection : current) {
            kept.add(new ValuePair(detection, time));
        }
        for (Object item : targets) {
            ValuePair previous = (ValuePair) item;
            Detection old = (Detection) previous.first;
            if (time - ((Number) previous.second).doubleValue() > 0.3) {
                continue;
            }
            boolean replaced = false;
            for (Detection detection : current) {
                if (Math.hypot(detection.box.centerX() - old.box.centerX(),
                        detection.box.centerY() - old.box.centerY()) < height * 0.06) {
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                result.add(old);
                kept.add(previous);
            }
        }
        targets = kept;
        return result;
    }

    /**
     * The point to aim at: the nearest enemy led by its recent velocity over the projectile's flight
     * time, held within attackRange. cameraShift (screen shift since the last frame, or null) moves
     * the remembered centres with the view. Null without an enemy in range, or when a wall is in
     * the way of an attack that cannot pass walls.
     */
    public final Point3 resolve(TileMap frame, double now, Point3 cameraShift, double attackRange,
            double projectileSpeed, boolean ignoreWalls) {
        Point3 player = new Point3(frame.player.centerX(), frame.player.centerY());
        Box nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Object item : frame.enemies) {
            Box enemy = (Box) item;
            double d = Math.hypot(enemy.centerX() - player.x, enemy.centerY() - player.y);
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = enemy;
            }
        }
        if (nearest == null) {
            history = new ArrayList();
            return null;
        }
        double shiftX = cameraShift != null ? cameraShift.x : 0.0;
        double shiftY = cameraShift != null ? cameraShift.y : 0.0;
        ArrayList<double[]> samples = new ArrayList<>();
        double x = nearest.centerX();
        double y = nearest.centerY();
        for (Object item : history) {
            double[] sample = (double[]) item;
            if (now - sample[2] <= 0.5) {
                samples.add(new double[]{sample[0] + shiftX, sample[1] + shiftY, sample[2]});
            }
        }
        // Another enemy than the one followed so far starts a new history.
        if (!samples.isEmpty()) {
            double[] last = samples.get(samples.size() - 1);
            if (Math.hypot(x - last[0], y - last[1]) > Math.max(nearest.width(), nearest.height()) * 1.5) {
                samples.clear();
            }
        }
        samples.add(new double[]{x, y, now});
        history = samples;
        if (nearestDistance > attackRange
                || !ignoreWalls && WallCollision.intersectsAnyWall(player.x, player.y, x, y, frame.walls)) {
            return null;
        }
        double[] first = samples.get(0);
        double span = now - first[2];
        double aimX = x;
        double aimY = y;
        if (span >= 0.1 && projectileSpeed > 0.0) {
            double lead = Math.min(0.6, nearestDistance / projectileSpeed);
            aimX += (x - first[0]) / span * lead;
            aimY += (y - first[1]) / span * lead;
        }
        double reach = Math.hypot(aimX - player.x, aimY - player.y);
        if (reach > attackRange && reach > 0.0) {
            aimX = player.x + (aimX - player.x) * attackRange / reach;
            aimY = player.y + (aimY - player.y) * attackRange / reach;
        }
        return new Point3(aimX, aimY);
    }
}
