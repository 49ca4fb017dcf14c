/*
 * Tracks projectiles across frames and picks a direction that keeps the brawler clear of them.
 * updateObservation matches new detections to earlier tracks after subtracting camera motion,
 * estimates their velocities and publishes an immutable TrackingStep holding tracks and threats.
 * chooseEvasion reads that snapshot, moves the threats forward to its own timestamp and tests a
 * fan of directions with minClearance. updateObservation, chooseEvasion and reset are
 * synchronized, while observation and dense are volatile, so getObservation and minClearance read
 * them without the lock. previousTarget and lastChangeTime carry the last chosen direction between
 * calls, and status records why each call ended.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class EvasionPlanner {
    /**
     * Replaced by a new immutable snapshot on each accepted frame, so a reader sees time, tracks
     * and threats from one update.
     */
    public volatile TrackingStep observation;
    /**
     * Dense mode doubles the candidate directions to 48, widens the look-ahead to 0.65 and enables
     * the crossing-closing threat test.
     */
    public volatile boolean dense;
    /**
     * Last chosen direction, a unit vector or the zero vector for standing still. It is cleared by
     * reset, when camera compensation is lost, or when threats are stale.
     */
    public Point3 previousTarget;
    /**
     * Timestamp of the last call whose chosen direction differed from previousTarget; reset leaves
     * it unchanged.
     */
    public double lastChangeTime;
    public boolean hasPlan;
    /**
     * One of path_clear, evade, hold_position, no_admissible_improvement, no_fresh_trajectory or
     * unavailable, describing the latest decision.
     */
    public String status;

    public final TrackingStep getObservation() {
        return this.observation;
    }

    /**
     * threatShots are this frame's detections. cameraMotion and cameraMotionAgreement give the
     * scene shift since the last frame and how reliable it is, and diagonal scales the largest
     * shift accepted. brawler and brawlerDiameter place the player for the closing tests.
     */
    public final synchronized void updateObservation(List threatShots, double timestamp, Point3 cameraMotion, double cameraMotionAgreement, int diagonal, Point3 brawler, double brawlerDiameter) {
        TrackingStep current = this.observation;
        // A NaN or infinite timestamp cannot be ordered against the history, so it falls through
        // to reset.
        if (!Double.isInfinite(timestamp) && !Double.isNaN(timestamp)) {
            double previousTime = current.time;
            // Repeated or out-of-order frames keep the tracks but drop the threats and mark the
            // camera unreliable, so chooseEvasion will report no_fresh_trajectory.
            if (timestamp <= previousTime) {
                this.observation = new TrackingStep(previousTime, current.tracks, EmptyList.INSTANCE, false, current.response);
            } else {
                double dt = timestamp - previousTime;
                // A frame less than 0.02 after a real earlier frame is ignored entirely and the
                // old snapshot stays. A previous time of 0 means no history, so the first frame
                // always passes.
                if (!(previousTime > 0.0D && dt < 0.02D)) {
                    // Old tracks are trusted only when the gap is 0.02 to 0.35, the agreement is
                    // finite and at least 0.45, and the shift is finite and under 12% of diagonal;
                    // for a diagonal of 2000 the shift must be under 240.
                    boolean cameraCompensated = previousTime > 0.0D && 0.02D <= dt && dt <= 0.35D && !Double.isInfinite(cameraMotionAgreement) && !Double.isNaN(cameraMotionAgreement) && cameraMotionAgreement >= 0.45D && !Double.isInfinite(cameraMotion.x) && !Double.isNaN(cameraMotion.x) && !Double.isInfinite(cameraMotion.y) && !Double.isNaN(cameraMotion.y) && cameraMotion.length() < (double)diagonal * 0.12D;
                    // Without compensation every detection starts a new one-hit track, so no
                    // detection in this frame can become a threat.
                    Iterable previousTracks = cameraCompensated ? current.tracks : EmptyList.INSTANCE;
                    // Indexes of earlier tracks already claimed, so one track continues at most
                    // one detection. A claim stands even if the velocity check then fails.
                    HashSet usedTracks = new HashSet<>();
                    ArrayList nextTracks = new ArrayList<>();
                    ArrayList nextThreats = new ArrayList<>();

                    for (ShotDetection candidate : (List<ShotDetection>) ListUtils.take(threatShots, 24)) {
                        // Previous tracks near the camera-corrected predicted position with a similar radius.
                        ArrayList candidates = new ArrayList<>();
                        int index = 0;
                        for (Object item : previousTracks) {
                            int nextIndex = index + 1;
                            // Throws if the running index wraps past Integer.MAX_VALUE.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }

                            Shot previous = (Shot) item;
                            // Distance from the detection to where the track should be now: old
                            // position plus camera shift plus velocity times dt.
                            double distance = Math.hypot(candidate.x - previous.x - cameraMotion.x - previous.vx * dt,
                                    candidate.y - previous.y - cameraMotion.y - previous.vy * dt);
                            BrawlerStats match;
                            // The gate grows with the frame gap, e.g. 75 at dt 0.05; since old
                            // tracks are only used when dt is at least 0.02, the bound here is at
                            // least 30.
                            if (!usedTracks.contains(index) && distance <= Math.max(18.0D, 1500 * dt)) {
                                // A size change beyond a factor of two rules the pair out, e.g.
                                // radius 8 against an old 20 gives 0.4.
                                double radiusRatio = candidate.radius / previous.radius;
                                if (0.5D <= radiusRatio && radiusRatio <= 2.0D) {
                                    match = new BrawlerStats(distance, index, previous);
                                } else {
                                    match = null;
                                }
                            } else {
                                match = null;
                            }

                            if (match != null) {
                                candidates.add(match);
                            }
                            index = nextIndex;
                        }

                        // Candidates are sorted with KeyComparator(12); the test below compares
                        // field first, the distance, of the first two entries.
                        List sortedCandidates = ListUtils.sortedWith(candidates, new KeyComparator(12));
                        Shot track = new Shot(1, candidate.x, candidate.y, candidate.radius, 0.0D, 0.0D);
                        boolean radiusStable;
                        // Only an unambiguous nearest match continues a track.
                        if (!sortedCandidates.isEmpty() && (sortedCandidates.size() == 1 || ((Number)((BrawlerStats)sortedCandidates.get(1)).first).doubleValue() - ((Number)((BrawlerStats)sortedCandidates.get(0)).first).doubleValue() > 12.0D)) {
                            // A match is taken when it is the only candidate or the runner-up is
                            // more than 12 farther away: distances 10 and 25 accept, 10 and 20 do
                            // not.
                            BrawlerStats best = (BrawlerStats) sortedCandidates.get(0);
                            int matchIndex = ((Number) best.second).intValue();
                            Shot match = (Shot) best.third;
                            usedTracks.add(matchIndex);
                            // Raw velocity is the displacement with the camera shift removed, per
                            // unit of time, measured from the matched track's last position rather
                            // than from its prediction.
                            double rawDx = (candidate.x - match.x - cameraMotion.x) / dt;
                            double rawDy = (candidate.y - match.y - cameraMotion.y) / dt;
                            double observedSpeed = Math.hypot(rawDx, rawDy);
                            double trackSpeed = Math.hypot(match.vx, match.vy);
                            // A track seen once has no velocity to compare, so any speed is
                            // consistent. Otherwise the speed must stay within a factor of two and
                            // the cosine of the turn must exceed 0.85, about 32 degrees.
                            boolean consistent = match.hits == 1 || trackSpeed > 0.0D && 0.5D < observedSpeed / trackSpeed && observedSpeed / trackSpeed < 2.0D && (match.vx * rawDx + match.vy * rawDy) / Math.max(trackSpeed * observedSpeed, 1.0D) > 0.85D;
                            // A speed outside 60 to 1500, or an inconsistent one, leaves the
                            // detection as a fresh one-hit track with zero velocity.
                            if (60.0D <= observedSpeed && observedSpeed <= 1500.0D && consistent) {
                                // Mask 7 keeps the new position and takes the raw velocity and the
                                // incremented hit count.
                                track = Shot.copy(track, 0.0D, 0.0D, rawDx, rawDy, match.hits + 1, 7);
                                // This band is tighter than the matching gate, about a third
                                // either way; only a stable size allows the early threat tests.
                                double predictedRadiusRatio = candidate.radius / match.radius;
                                radiusStable = 0.75D <= predictedRadiusRatio && predictedRadiusRatio <= 1.33D;
                            } else {
                                radiusStable = false;
                            }
                        } else {
                            radiusStable = false;
                        }

                        nextTracks.add(track);
                        boolean directlyClosing;
                        // An early threat on the second sighting needs a stable radius, a valid
                        // brawler size and a camera agreement of at least 0.7.
                        if (track.hits == 2 && radiusStable && !Double.isInfinite(brawlerDiameter) && !Double.isNaN(brawlerDiameter) && brawlerDiameter > 0.0D && cameraMotionAgreement >= 0.7D) {
                            double offsetX = track.x - brawler.x;
                            double offsetY = track.y - brawler.y;
                            double lengthSquared = track.vx * track.vx + track.vy * track.vy;
                            // 122500 is 350 squared, so only shots moving at least 350 are
                            // projected.
                            if (lengthSquared >= 122500.0D) {
                                // Time at which the shot passes closest to the brawler, found by
                                // projecting the offset onto the velocity.
                                double t = -(offsetX * track.vx + offsetY * track.vy) / lengthSquared;
                                // Example: offset (-100, 0) with velocity (700, 0) gives t of
                                // about 0.143 and a miss of 0, so it counts; at (500, 0) t is 0.2,
                                // past the 0.18 limit.
                                directlyClosing = t > 0.0D && t <= 0.18D && Math.hypot(offsetX + t * track.vx, offsetY + t * track.vy) <= brawlerDiameter + track.radius + 6;
                            } else {
                                directlyClosing = false;
                            }
                        } else {
                            directlyClosing = false;
                        }

                        boolean crossingClosing;
                        // Dense mode adds a looser test with no speed floor: agreement of 0.8, a
                        // time window of 0.05 to 0.6, and 12 of extra margin.
                        if (this.dense && track.hits == 2 && radiusStable && cameraMotionAgreement >= 0.8D) {
                            double offsetX = track.x - brawler.x;
                            double offsetY = track.y - brawler.y;
                            double speedSquared = track.vx * track.vx + track.vy * track.vy;
                            // A stationary track gets t of -1, which the window rejects.
                            double t = speedSquared > 0.0D ? -(offsetX * track.vx + offsetY * track.vy) / speedSquared : -1.0D;
                            crossingClosing = 0.05D <= t && t <= 0.6D && Math.hypot(offsetX + t * track.vx, offsetY + t * track.vy) <= brawlerDiameter + track.radius + 12;
                        } else {
                            crossingClosing = false;
                        }

                        // Tracks with three or more hits are threats whatever their heading.
                        if (track.hits >= 3 || directlyClosing || crossingClosing) {
                            nextThreats.add(track);
                        }
                    }

                    // A non-finite agreement is published as a response of 0.
                    this.observation = new TrackingStep(timestamp, ListUtils.toList(nextTracks), ListUtils.toList(nextThreats), cameraCompensated, !Double.isInfinite(cameraMotionAgreement) && !Double.isNaN(cameraMotionAgreement) ? cameraMotionAgreement : 0.0D);
                    // When compensation is lost the remembered direction is dropped, so the next
                    // plan is chosen without hysteresis.
                    if (!cameraCompensated) {
                        this.previousTarget = null;
                    }
                }
            }
        } else {
            // reset takes the monitor that the caller already holds; Java monitors are reentrant,
            // so this does not block.
            this.reset();
        }
    }

    /**
     * Returns currentVelocity unchanged whenever no better plan is found. brawlerRadius is grown
     * by the distance that could be travelled since the snapshot, and collisionFilter decides
     * which directions are allowed.
     */
    public final synchronized Point3 chooseEvasion(Point3 currentVelocity, Point3 brawler, double brawlerRadius, double speed, double timestamp, final CollisionFilter collisionFilter) {
        // These defaults make every early return without a plan report hasPlan false.
        this.hasPlan = false;
        this.status = "path_clear";
        TrackingStep view = this.observation;
        double dt = timestamp - view.time;
        // Threat data older than 0.15, or newer than timestamp, counts as stale: a snapshot at
        // 10.00 with a call at 10.20 gives dt 0.2 and no plan.
        if (!view.threats.isEmpty() && 0.0D <= dt && dt <= 0.15D) {
            // Threats moved forward to the current time.
            ArrayList threats = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(view.threats, 10));
            for (Shot shot : (Iterable<Shot>) view.threats) {
                double xCurrent = shot.x + shot.vx * dt;
                double yCurrent = shot.y + shot.vy * dt;
                // Mask 60 keeps the velocity and hits and replaces only the position with the
                // extrapolated one.
                threats.add(Shot.copy(shot, xCurrent, yCurrent, 0.0D, 0.0D, 0, 60));
            }

            // Example: radius 30, speed 200 and dt 0.1 give an effective radius of 50.
            double effectiveRadius = brawlerRadius + speed * dt;
            Point3 currentVelocityDelta = currentVelocity.scale(speed);
            double currentClearance = this.minClearance(threats, brawler, effectiveRadius, currentVelocityDelta);
            // More than 6 of clearance on the present course means no change is needed, and status
            // stays path_clear.
            if (currentClearance > 6.0D) {
                return currentVelocity;
            } else {
                // Directions are spaced by 2π over the count, so 15 degrees normally and 7.5 in
                // dense mode.
                int directions = this.dense ? 48 : 24;
                // The zero vector stands for holding position and competes like any other
                // direction.
                List standStill = CollectionsKt.listOf(new Point3(0.0D, 0.0D));
                IntRange range = MathUtils2.range(0, directions);
                ArrayList unitDirections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator rangeIterator = range.iterator();

                while (((IntRangeIterator) rangeIterator).hasMore) {
                    double a = ((IntRangeIterator) rangeIterator).nextInt() * 2 * 3.141592653589793 / directions;
                    unitDirections.add(new Point3(Math.cos(a), Math.sin(a)));
                }

                ArrayList candidates = ListUtils.plus(standStill, unitDirections);
                ArrayList scored = new ArrayList<>();

                for (Point3 direction : (ArrayList<Point3>) candidates) {
                    double candidateX = direction.x * speed;
                    double candidateY = direction.y * speed;
                    double clearance = this.minClearance(threats, brawler, effectiveRadius, new Point3(candidateX, candidateY));
                    Choice choice;
                    // A direction must beat the present clearance by more than 5 to be considered,
                    // so a current clearance of -10 needs more than -5.
                    if (clearance <= currentClearance + 5) {
                        choice = null;
                    } else {
                        double dot = direction.x * currentVelocityDelta.x + direction.y * currentVelocityDelta.y;
                        // The alignment term favours directions near the current heading. The
                        // divisor is floored at 1, so a zero speed cannot divide by zero.
                        double score = clearance + (2.0D * dot / Math.max(speed, 1.0D));
                        choice = new Choice(score, clearance, direction);
                    }

                    if (choice != null) {
                        scored.add(choice);
                    }
                }

                KeyComparator byScore = new KeyComparator(11);
                // The order comes from SortComparator wrapping KeyComparator(11), and the first
                // candidate the filter accepts wins.
                Iterator ordered = ListUtils.sortedWith(scored, new SortComparator(byScore, 3)).iterator();
                Choice chosen = null;

                while (ordered.hasNext()) {
                    Choice candidate = (Choice) ordered.next();
                    if ((Boolean) collisionFilter.transform(candidate.dir)) {
                        chosen = candidate;
                        break;
                    }
                }

                Choice selected = chosen;
                // When nothing is accepted, the current velocity is kept and previousTarget is
                // left as it was.
                if (chosen == null) {
                    this.status = "no_admissible_improvement";
                    return currentVelocity;
                } else {
                    Point3 direction = selected.dir;
                    double clearance = selected.clearance;
                    // Keep a recent direction while it is still good enough, to avoid jitter.
                    if (this.previousTarget != null && timestamp - this.lastChangeTime < 0.2D && (Boolean) collisionFilter.transform(this.previousTarget)) {
                        // Reached only within 0.2 of the last direction change, and only when the
                        // filter still accepts the old direction.
                        double x = this.previousTarget.x * speed;
                        double y = this.previousTarget.y * speed;
                        double previousClearance = this.minClearance(threats, brawler, effectiveRadius, new Point3(x, y));
                        // The old direction is kept if it beats the current course by more than 5,
                        // lies within 4 of the best, and does not overlap unless the best overlaps
                        // too; best 20 and previous 17 keeps it.
                        if (previousClearance > currentClearance + 5 && previousClearance >= clearance - 4 && (previousClearance > 0.0D || clearance <= 0.0D)) {
                            direction = this.previousTarget;
                        }
                    }

                    // lastChangeTime moves only on a real change, so a held direction lets the 0.2
                    // window expire and a fresh choice follows.
                    if (!Intrinsics.areEqual(direction, this.previousTarget)) {
                        this.lastChangeTime = timestamp;
                    }

                    this.previousTarget = direction;
                    this.hasPlan = true;
                    this.status = direction.length() == 0.0D ? "hold_position" : "evade";
                    // The unit direction is scaled to the current speed magnitude, floored at 1;
                    // the zero vector returns (0, 0).
                    double x = direction.x * Math.max(currentVelocity.length(), 1.0D);
                    double y = direction.y * Math.max(currentVelocity.length(), 1.0D);
                    return new Point3(x, y);
                }
            }
        } else {
            // Stale or empty threats end any plan and drop the hysteresis.
            this.previousTarget = null;
            this.status = "no_fresh_trajectory";
            return currentVelocity;
        }
    }

    // Smallest gap between the brawler and any shot over the look-ahead window; infinity without shots.
    public final double minClearance(ArrayList threats, Point3 brawler, double brawlerRadius, Point3 ownVelocity) {
        // Each shot is tested in the brawler's frame, with relative velocity equal to the shot
        // velocity minus ownVelocity.
        Iterator iterator = threats.iterator();
        Double closest;
        if (!iterator.hasNext()) {
            closest = null;
        } else {
            Shot shot = (Shot) iterator.next();
            double dx = shot.x - brawler.x;
            double dy = shot.y - brawler.y;
            double relativeVx = shot.vx - ownVelocity.x;
            double relativeVy = shot.vy - ownVelocity.y;
            double speed2 = relativeVx * relativeVx + relativeVy * relativeVy;
            double t;
            if (speed2 > 0.000001D) {
                // The closest-approach time is clamped to the look-ahead, 0.45 or 0.65 in dense
                // mode, so a shot moving away is measured at its current distance.
                t = RangesKt.coerceIn(-(dx * relativeVx + dy * relativeVy) / speed2, 0.0D, this.dense ? 0.65D : 0.45D);
            } else {
                // A near-zero relative speed also uses the current distance.
                t = 0.0D;
            }

            // Centre distance minus both radii, negative when they overlap. Example: a shot at
            // (100, 0) moving (-400, 0), with radii 20 and 10, gives t 0.25 and -30.
            double local = Math.hypot(dx + relativeVx * t, dy + relativeVy * t) - brawlerRadius - shot.radius;

            while (iterator.hasNext()) {
                Shot next = (Shot) iterator.next();
                double nextDx = next.x - brawler.x;
                double nextDy = next.y - brawler.y;
                double nextVx = next.vx - ownVelocity.x;
                double nextVy = next.vy - ownVelocity.y;
                double nextSpeed2 = nextVx * nextVx + nextVy * nextVy;
                double nextT;
                if (nextSpeed2 > 0.000001D) {
                    nextT = RangesKt.coerceIn(-(nextDx * nextVx + nextDy * nextVy) / nextSpeed2, 0.0D, this.dense ? 0.65D : 0.45D);
                } else {
                    nextT = 0.0D;
                }
                // The same computation for each remaining shot, keeping the minimum.
                local = Math.min(local, Math.hypot(nextDx + nextVx * nextT, nextDy + nextVy * nextT) - brawlerRadius - next.radius);
            }

            closest = local;
        }

        return closest != null ? closest.doubleValue() : Double.POSITIVE_INFINITY;
    }

    /**
     * Time 0 in the fresh snapshot makes the next updateObservation treat its frame as the first,
     * with no compensation and no rate gate.
     */
    public final synchronized void reset() {
        this.observation = new TrackingStep();
        this.previousTarget = null;
        this.hasPlan = false;
        this.status = "unavailable";
    }
}
