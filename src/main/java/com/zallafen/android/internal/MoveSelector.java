/*
 * Decides each frame whether the player should head for a bush, hide in one, or do nothing, from
 * detected player, enemy and bush boxes. lastPoint carries the current target across calls and
 * retryDistance holds a time before which no new search starts, so computeMove must be called in
 * frame order on one instance. Distances are measured in multiples of the cell size.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MoveSelector {
    /**
     * Compared against time; stays 0 until the first enemy or permanent case, so early calls with
     * time >= 0 may search.
     */
    public double retryDistance;
    public Point3 lastPoint;

    /**
     * A null stickVector clears the target and returns null before anything else.
     */
    public final MoveIntent computeMove(TileMap frame, OccupancyGrid grid, double cell, double time, boolean permanent, Point3 stickVector) {
        if (stickVector == null) {
            this.lastPoint = null;
            return null;
        } else {
            Point3 previous = this.lastPoint;
            Point3 shifted;
            if (previous != null) {
                // The old target is shifted by the stick vector so it follows this frame's
                // movement.
                shifted = new Point3(previous.x + stickVector.x, previous.y + stickVector.y);
            } else {
                shifted = null;
            }

            this.lastPoint = shifted;
            Box self = frame.player;
            double selfX = self.centerX();
            double selfY = self.centerY();
            Point3 selfPoint = new Point3(selfX, selfY);
            List enemies = (List) frame.enemies;
            boolean near = false;
            for (Object element : enemies) {
                Box enemy = (Box) element;
                // An enemy centre within 5 cells counts as near; with cell 40 that is 200 px.
                if (Math.hypot(selfX - enemy.centerX(), selfY - enemy.centerY()) < 5 * cell) {
                    near = true;
                    break;
                }
            }

            // When an enemy is near or permanent is set, the target is cleared and searching
            // pauses for 10 time units, for example time 42 sets retryDistance 52.
            if (!permanent && !near) {
                if (time < this.retryDistance) {
                    return null;
                } else {
                    List bushes = (List) frame.bushes;
                    ArrayList<Box> largeBushes = new ArrayList<>();
                    for (Object element : bushes) {
                        Box bush = (Box) element;
                        double minSize = 0.6 * cell;
                        // Only bushes at least 0.6 cells on both sides count; with cell 40 both
                        // sides must be 24 px or more.
                        if (bush.width() >= minSize && bush.height() >= minSize) {
                            largeBushes.add(bush);
                        }
                    }

                    ArrayList<Point3> bushCenters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(largeBushes, 10));
                    for (Box bush : largeBushes) {
                        bushCenters.add(new Point3(bush.centerX(), bush.centerY()));
                    }

                    // Free bush centers that are far enough from enemies and close enough to us
                    ArrayList<Point3> candidates = new ArrayList<>();
                    for (Point3 point : bushCenters) {
                        double occupied;
                        if (grid != null) {
                            // The area checked is a square 4 cells wide around the bush centre;
                            // less than 1% occupied counts as free, and a null grid counts as
                            // fully free.
                            double margin = 2 * cell;
                            occupied = grid.occupiedFraction(point.x - margin, point.y - margin, point.x + margin, point.y + margin);
                        } else {
                            occupied = 0.0;
                        }

                        if (occupied < 0.01) {
                            boolean guarded = false;
                            for (Object element : enemies) {
                                Box enemy = (Box) element;
                                // Enemies within 6 cells of a bush rule it out, a wider radius
                                // than the 5 used for the player.
                                if (Math.hypot(point.x - enemy.centerX(), point.y - enemy.centerY()) < 6 * cell) {
                                    guarded = true;
                                    break;
                                }
                            }

                            if (!guarded && Math.hypot(point.x - selfPoint.x, point.y - selfPoint.y) < 14 * cell) {
                                candidates.add(point);
                            }
                        }
                    }

                    // Nearest candidate to the last target, or to ourselves when there is none
                    Point3 chosen = null;
                    double bestDistance = 0.0;
                    for (Point3 candidate : candidates) {
                        Point3 reference = this.lastPoint;
                        if (reference == null) {
                            reference = selfPoint;
                        }

                        double distance = Math.hypot(candidate.x - reference.x, candidate.y - reference.y);
                        // Strict comparison keeps the first of equally distant candidates.
                        if (chosen == null || Double.compare(bestDistance, distance) > 0) {
                            chosen = candidate;
                            bestDistance = distance;
                        }
                    }

                    if (chosen == null) {
                        this.lastPoint = null;
                        return null;
                    } else {
                        this.lastPoint = chosen;
                        // This pass checks every bush, not only the large ones.
                        for (Object element : bushes) {
                            Box bush = (Box) element;
                            // Standing inside a bush whose centre lies within one cell of the
                            // target means the player is already there, so the result is a hide
                            // with no move.
                            if (bush.left <= selfX && selfX <= bush.right && bush.top <= selfY && selfY <= bush.bottom
                                    && Math.hypot(bush.centerX() - chosen.x, bush.centerY() - chosen.y) < cell) {
                                return new MoveIntent((Point3) null, true);
                            }
                        }

                        // The move is the offset from the player's centre to the target.
                        return new MoveIntent(new Point3(chosen.x - selfX, chosen.y - selfY), false);
                    }
                }
            } else {
                this.lastPoint = null;
                this.retryDistance = time + 10;
                return null;
            }
        }
    }
}
