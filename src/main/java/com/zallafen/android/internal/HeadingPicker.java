/*
 * Picks one of eight compass headings for a player box that obstacles have blocked, using
 * occupancy sampled from a 1280 by 720 grid. Callers pass detections to updateGrid, which filters
 * them by a vertical band and rebuilds the grid. They then call updateOccupancy, which measures
 * how much of the padded player box is covered and sets blocked with enter and keep thresholds.
 * chooseHeading returns null until blocked is true. It then scores each direction by sector
 * occupancy, alignment with the target and a caller predicate, and holds the previous heading for
 * switchDelay seconds before switching sectors.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class HeadingPicker {
    /**
     * Radian angles 0, π/4, …, 7π/4; a heading's rounded atan2 sector wrapped into 0..7 equals its
     * index in this list, so sector numbers and list positions agree.
     */
    public static final ArrayList<Double> candidateAngles;
    public final InputTuning config;
    /**
     * Latest grid from updateGrid; while it is null, chooseHeading falls back to heading straight
     * at the target.
     */
    public OccupancyGrid grid;
    public double gridStamp;
    /**
     * Covered fraction of the padded player box, capped at 1 by updateOccupancy.
     */
    public double occupancy;
    /**
     * Set by updateOccupancy; while false, chooseHeading only clears its remembered heading and
     * returns null.
     */
    public boolean blocked;
    /**
     * lastHeading, lastIndex and lastChangeTime hold the heading last returned, its sector index
     * and the time the sector last changed; chooseHeading uses them to apply the switch delay.
     */
    public Point3 lastHeading;
    public Integer lastIndex;
    public double lastChangeTime;

    static {
        // eight compass directions, 45 degrees apart
        Integer[] degrees = new Integer[]{0, 45, 90, 135, 180, 225, 270, 315};
        ArrayList<Double> angles = new ArrayList<>(degrees.length);
        for (Integer degree : degrees) {
            angles.add(Double.valueOf(Math.toRadians(degree.intValue())));
        }
        candidateAngles = angles;
    }

    public HeadingPicker(InputTuning config) {
        Intrinsics.checkNotNull(config, "config");
        this.config = config;
    }

    /**
     * Averages grid occupancy along a strip in direction (dirX, dirY). The strip begins half the
     * box's longer side from the origin and extends width·reach by height·reach. It is sampled at
     * five fractions spread evenly over startFraction..1, each sample a square of side 0.6 times
     * that half-side, clipped to the grid. Weighting by clipped area keeps the result in 0..1. It
     * is 0 when reach is not positive or when every sample falls off the grid.
     */
    public static double sectorOccupancy(OccupancyGrid grid, double originX, double originY, double width, double height, double dirX, double dirY, double reach, double startFraction) {
        Intrinsics.checkNotNull(grid, "grid");
        if (reach <= 0) return 0.0;
        double length = Math.max(width, height) / 2.0;
        double centerX = originX + dirX * length;
        double centerY = originY + dirY * length;
        double spanX = width * reach;
        double spanY = height * reach;
        double sampleWidth = length * 0.6;
        double weightedSum = 0;
        double area = 0;
        for (int i = 0; i < 5; i++) {
            // Midpoints of five equal slices of [startFraction, 1]: with 0 they are 0.1, 0.3, 0.5,
            // 0.7, 0.9; with 0.5 they are 0.55, 0.65, 0.75, 0.85, 0.95.
            double fraction = (1.0 - startFraction) * ((i + 0.5) / 5) + startFraction;
            double x = dirX * spanX * fraction + centerX;
            double y = dirY * spanY * fraction + centerY;
            double left = Math.max(0, Math.min(grid.width, x - sampleWidth / 2));
            double right = Math.max(0, Math.min(grid.width, x + sampleWidth / 2));
            double top = Math.max(0, Math.min(grid.height, y - sampleWidth / 2));
            double bottom = Math.max(0, Math.min(grid.height, y + sampleWidth / 2));
            // A sample clipped to nothing carries no area and is skipped.
            if (!(left >= right) && !(top >= bottom)) {
                double sampleArea = (right - left) * (bottom - top);
                weightedSum += sampleArea * grid.occupiedFraction(left, top, right, bottom);
                area += sampleArea;
            }
        }
        return area <= 0 ? 0 : weightedSum / area;
    }

    /**
     * Returns a unit heading, the held previous heading, or null. With a grid, the lowest
     * candidate score wins, and ties keep the earlier angle. Without a grid, it uses the unit
     * vector toward the target, or null when the target is within 1 pixel of the center.
     */
    public final Point3 chooseHeading(Box playerBounds, double paddingPx, Point3 target, BoundFunction allowedHeading, double nowSeconds) {
        Intrinsics.checkNotNull(playerBounds, "player");
        Point3 result = null;
        // Clearing lastHeading here means the next blocked call takes its new heading at once,
        // without waiting for switchDelay.
        if (!blocked) {
            lastHeading = null;
            lastIndex = null;
            return null;
        }
        if (grid != null) {
            Box box = PlayerBounds.expandPlayerBounds(playerBounds, paddingPx);
            // At least 1, so a degenerate box still gives each sector a nonzero span.
            double width = Math.max(box.width(), 1.0);
            double height = Math.max(box.height(), 1.0);
            double originX = box.centerX();
            double originY = box.centerY();
            double targetDx = target.x - originX;
            double targetDy = target.y - originY;
            double targetDistance = Math.hypot(targetDx, targetDy);
            double targetUx = targetDistance > 0 ? targetDx / targetDistance : 0;
            double targetUy = targetDistance > 0 ? targetDy / targetDistance : 0;
            // The far sector starts at the fraction where the near one ends. baseRadius 1 and
            // maxRadius 2 give 0.5, so far samples lie 1.1 to 1.9 box sizes out, beyond the near
            // samples at 0.1 to 0.9.
            double baseFraction = this.config.maxRadius > 0 ? this.config.baseRadius / this.config.maxRadius : 0.0;
            double bestScore = Double.MAX_VALUE;
            for (Object item : candidateAngles) {
                double angle = ((Number) item).doubleValue();
                double dirX = Math.cos(angle);
                double dirY = Math.sin(angle);
                double score = sectorOccupancy(grid, originX, originY, width, height, dirX, dirY, this.config.baseRadius, 0.0);
                if (this.config.maxRadius > this.config.baseRadius) {
                    score += 0.5 * sectorOccupancy(grid, originX, originY, width, height, dirX, dirY, this.config.maxRadius, baseFraction);
                }
                // Occupancy below minOccupancy counts as free, so among nearly clear directions
                // only alignment and the bonus decide.
                if (score < this.config.minOccupancy) score = 0.0;
                // Cosine between the candidate and the target direction, floored at 0. Directions
                // more than 90 degrees off get no credit, and so does every direction when the
                // target sits on the box center.
                double alignment = Math.max(0, dirX * targetUx + dirY * targetUy);
                double candidateScore = score - this.config.headingWeight * alignment;
                // The predicate receives the unit candidate; when it returns true, config.bonus is
                // added to that candidate's score.
                if ((Boolean) allowedHeading.transform(new Point3(dirX, dirY))) candidateScore += this.config.bonus;
                if (candidateScore < bestScore) {
                    bestScore = candidateScore;
                    result = new Point3(dirX, dirY);
                }
            }
        }
        if (result == null) {
            double dx = target.x - playerBounds.centerX();
            double dy = target.y - playerBounds.centerY();
            double lengthXY = Math.hypot(dx, dy);
            result = lengthXY < 1.0 ? null : new Point3(dx / lengthXY, dy / lengthXY);
        }
        if (result == null) return null;
        double angle = Math.atan2(result.y, result.x);
        // atan2 lies in [-π, π], so sector is a rounded multiple of 45 degrees from -4 to 4. A
        // fallback heading that is not one of the eight still maps to its nearest sector.
        int sector = MathKt.roundToInt(angle / (Math.PI / 4));
        int sectorCount = candidateAngles.size();
        int remainder = sector % sectorCount;
        // wrap negative sectors into [0, sectorCount)
        int newIndex = remainder + (sectorCount & ((remainder ^ sectorCount) & (-remainder | remainder)) >> 31);
        Point3 previous = lastHeading;
        if (previous != null) {
            Integer previousIndex = lastIndex;
            // keep the previous heading until the switch delay has passed
            if ((previousIndex == null || newIndex != previousIndex.intValue()) && nowSeconds - lastChangeTime < this.config.switchDelay) {
                return previous;
            }
        }
        // The change time resets only when the sector actually changes, so repeating the same
        // sector does not restart the delay.
        if (previous == null || lastIndex == null || newIndex != lastIndex.intValue()) {
            lastIndex = newIndex;
            lastChangeTime = nowSeconds;
        }
        lastHeading = result;
        return result;
    }

    public final OccupancyGrid getGrid() {
        return grid;
    }

    /**
     * Keeps only boxes whose vertical center lies within lowFraction·720 to highFraction·720
     * inclusive and rebuilds the grid from them. If no box passes, the grid is empty rather than
     * null.
     */
    public final void updateGrid(ArrayList<Box> boxes, double timestampSeconds) {
        double minY = this.config.lowFraction * 720;
        double maxY = this.config.highFraction * 720;
        ArrayList<Box> filtered = new ArrayList<>();
        for (Object item : boxes) {
            Box box = (Box) item;
            double centerY = (box.top + box.bottom) / 2.0;
            if (!(minY <= centerY) || !(centerY <= maxY)) continue;
            filtered.add(box);
        }
        grid = new OccupancyGrid(filtered);
        gridStamp = timestampSeconds;
    }

    /**
     * chooseHeading depends on the blocked flag set here, so this runs on each frame before it.
     */
    public final void updateOccupancy(Box playerBounds, double paddingPx) {
        if (grid != null && playerBounds != null) {
            Box box = PlayerBounds.expandPlayerBounds(playerBounds, paddingPx);
            occupancy = Math.min(1.0, grid.occupiedFraction(box.left, box.top, box.right, box.bottom));
        } else {
            occupancy = 0.0;
        }
        // Blocked turns on only when occupancy exceeds enterThreshold, and once on it stays on
        // while occupancy exceeds keepThreshold. Without a grid or player box, occupancy is 0 and
        // goes through the same comparison.
        blocked = blocked ? occupancy > this.config.keepThreshold : occupancy > this.config.enterThreshold;
    }
}
