/*
 * Chooses, on each call, one movement direction and one attack decision for a player unit, using
 * the enemies, allies, bushes and gas grid held in a SimulationContext. decideMove picks the
 * target with the lowest combatScore and keeps a recent target when a candidate near it scores
 * within a margin. It then sets a behavior label and a desired direction by kiting, strafing,
 * approaching, retreating or flanking, depending on a tactic mode from 0 to 5. Mode 1 adds a
 * hiding layer: it stays in cover, moves to the nearest safe bush, or walks to a safe ring point.
 * Fields carry the target, strafe side, cover and hide timers between calls, so one planner must
 * be called repeatedly for a unit with ctx.timeScale increasing, and changing the mode clears the
 * target and cover state.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class CombatMovePlanner {
    /**
     * Time between the brief sidesteps made while hiding in mode 1, measured on ctx.timeScale.
     */
    private static final double DEFAULT_REENGAGE_INTERVAL = 3.0;
    /**
     * How long a compromised cover point stays remembered and avoided, measured on ctx.timeScale.
     */
    private static final double DEFAULT_HIDE_MEMORY_SECONDS = 5.0;

    /**
     * Multipliers of engageRange giving the preferred standoff distance, indexed by tactic mode
     * 0–5; index 0 leaves only the floors of the standoff formula. Used when engageRange is at
     * most 3.8 steps or ctx.deadline is not positive.
     */
    private static final double[] KITE_DISTANCE_MULTIPLIER = {
        0.0, 1.30, 1.05, 0.80, 0.60, 0.40
    };
    /**
     * Standoff multipliers for longer engage ranges with a positive deadline; modes 1–3 back off
     * less than in the table above, and modes 4–5 stay farther away.
     */
    private static final double[] SNIPER_KITE_DISTANCE_MULTIPLIER = {
        0.0, 1.12, 0.88, 0.74, 0.63, 0.50
    };
    /**
     * Extra nearby enemies tolerated per mode before counting as outnumbered; only modes 4 and 5
     * tolerate any.
     */
    private static final int[] CROWD_ALLOWANCE = {0, 0, 0, 0, 1, 2};

    /**
     * Fraction of the range added to an enemy's score when canReachTarget says it can't be
     * attacked, so reachable enemies win unless they are much farther away.
     */
    private static final double STRAIGHT_SHOT_FRACTION = 0.75;

    /**
     * Position of the enemy chosen on the last call, or null after a mode change or after a call
     * with no enemy.
     */
    public Point3 target;
    /**
     * Holds the ctx.timeScale value at which target was last set; decideMove compares it with now
     * to judge whether the old target is still recent.
     */
    public double targetScore;
    /**
     * Bush chosen by the last seek_cover move; it is left out of the cover candidates while we
     * still stand inside it.
     */
    public Box coverUnit;
    /**
     * Distance to the chosen enemy at the last mode-1 call, used to detect an enemy closing in;
     * null when there was no enemy.
     */
    public Double lastDistance;
    public int tactic;
    /**
     * Either +1 or -1; chooses which side of the enemy direction strafe, evade, flank and hiding
     * sidesteps go.
     */
    public double strafeDirection;

    /**
     * Time of the last hiding sidestep; it is reset to now whenever we are not hiding.
     */
    public double lastHideTime;
    /**
     * End time of the current 0.12-long sidestep, or 0 when not hiding.
     */
    public double hideEndTime;
    /**
     * Center of the cover marked compromised when a threat came close or gas reached us; avoided
     * until hideUntil.
     */
    public Point3 hidePoint;
    public double hideUntil;

    /**
     * True when the chosen enemy is reachable and in range on this call; it decides whether an
     * attack decision is requested.
     */
    public boolean attacking;
    public String behavior;

    public static Point3 positionOf(Box unit) {
        return new Point3(unit.centerX(), unit.centerY());
    }

    public static double distance(Point3 a, Point3 b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * Unit vector from one point toward another; coincident points give the zero vector instead of
     * dividing by zero.
     */
    public static Point3 directionTo(Point3 from, Point3 to) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double length = Math.hypot(dx, dy);
        if (length <= 0.0) {
            return new Point3(0.0, 0.0);
        }
        return new Point3(dx / length * 1.0, dy / length * 1.0);
    }

    /**
     * Lower is better. The score adds the distance to the enemy, 0.75 × range if the enemy can't
     * be reached, and 0.15 × the nearest ally's distance to the enemy, capped at range (no allies
     * counts as the full range). Example: range 6, enemy 4 away and reachable, ally 2 from it
     * gives 4 + 0.3 = 4.3; with no allies it gives 4 + 0.9 = 4.9, so enemies near allies are
     * preferred.
     */
    public static final double combatScore(CombatMovePlanner planner, Point3 selfPosition, double range, ArrayList<Point3> allyPositions, SimulationContext context, Box enemy) {
        double score = distance(positionOf(enemy), selfPosition);
        if (!BattleTactics.canReachTarget(context, positionOf(enemy), "attack")) {
            score += STRAIGHT_SHOT_FRACTION * range;
        }
        Double nearestAlly = null;
        for (Point3 ally : allyPositions) {
            double allyDistance = distance(ally, positionOf(enemy));
            if (nearestAlly == null) {
                nearestAlly = allyDistance;
            } else {
                nearestAlly = Math.min(nearestAlly.doubleValue(), allyDistance);
            }
        }
        double crowding = nearestAlly != null ? nearestAlly.doubleValue() : 2.0 * range;
        score += 0.15 * Math.min(crowding, range);
        return score;
    }

    /**
     * True when gas covers under 5% of the square of half-width radius around center, or when
     * there is no grid.
     */
    public static final boolean isClearOfGas(HeadingPicker gas, CombatMovePlanner planner, Point3 center, double radius) {
        OccupancyGrid grid = gas.grid;
        if (grid == null) {
            return true;
        }
        double inside = grid.occupiedFraction(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        return inside < 0.05;
    }

    /**
     * fallbackRetreat forces the retreat branch and, in mode 1, counts as a close threat. Returns
     * a movement vector, or null, together with the attack fields of the chosen action.
     */
    public final Decision decideMove(int tacticMode, SimulationContext ctx, HeadingPicker gas, boolean fallbackRetreat) {
        Intrinsics.checkNotNull(gas, "gas");
        // Both literal comparisons are false, so the mode passed in is used unchanged.
        int tacticMode2 = "balanced".equals("tactical") ? 2 : "balanced".equals("aggressive") ? 4 : tacticMode;
        // Switching mode drops the target and cover memory so the new mode chooses from scratch;
        // hide timers and the strafe side are kept.
        if (this.tactic != tacticMode2) {
            this.target = null;
            this.targetScore = 0.0;
            this.coverUnit = null;
            this.hidePoint = null;
            this.lastDistance = null;
            this.tactic = tacticMode2;
        }
        TileMap world = ctx.world;
        Box selfUnit = world.player;
        Point3 selfPosition = new Point3(selfUnit.centerX(), selfUnit.centerY());
        UnitStats stats = ctx.profile;
        double range = stats.attackRange;
        // ctx.speed is the step unit for every distance threshold below.
        double step = ctx.speed;
        double safeGas = 1.5 * step;
        // Never less than 1.5 steps, so tiny attack ranges still give usable radii; range 6 with
        // step 1 gives engageRange 6.
        double engageRange = Math.max(range, safeGas);
        // Radius for counting nearby enemies; with step 1 and engageRange 6 it is max(5, 4.5) = 5.
        double nearbyRadius = Math.max(5 * step, 0.75 * engageRange);
        List<Box> enemies = (List<Box>) world.enemies;
        List<Box> closest = new ArrayList<>();
        for (Object element : enemies) {
            Box enemy = (Box) element;
            if (distance(positionOf(enemy), selfPosition) < nearbyRadius) {
                closest.add(enemy);
            }
        }
        // engageRange clamps this to between 5 and 7 steps; engageRange 6 with step 1 gives 6.
        double nearbyAllyRadius = Math.max(5 * step, Math.min(engageRange, 7 * step));
        List<Box> allies = (List<Box>) world.allies;
        List<Point3> allyPositions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allies, 10));
        for (Object obj : allies) {
            allyPositions.add(positionOf((Box) obj));
        }
        ArrayList<Point3> closestAllies = new ArrayList<>();
        for (Object element2 : allyPositions) {
            Point3 ally = (Point3) element2;
            if (distance(ally, selfPosition) < nearbyAllyRadius) {
                closestAllies.add(ally);
            }
        }
        
        // Enemies attackable now: reachable for an attack and within engageRange.
        List<Box> reachable = new ArrayList<>();
        for (Object element3 : enemies) {
            Box enemy2 = (Box) element3;
            if (BattleTactics.canReachTarget(ctx, positionOf(enemy2), "attack") && distance(positionOf(enemy2), selfPosition) <= engageRange) {
                reachable.add(enemy2);
            }
        }
        
        // With nothing attackable, every enemy is a candidate, so we still move toward the best
        // one; with no enemies at all, chosen ends up null.
        List<Box> candidates = reachable.isEmpty() ? enemies : reachable;
        // Minimum-by-score scan: a single candidate is taken without scoring, and ties keep the
        // earlier element. The same pattern later picks the nearest ally, the nearest cover and
        // the best ring point.
        Iterator it = candidates.iterator();
        Object next = null;
        if (it.hasNext()) {
            next = it.next();
            if (it.hasNext()) {
                double scoreFinal = combatScore(this, selfPosition, engageRange, closestAllies, ctx, (Box) next);
                do {
                    Object next4 = it.next();
                    double score = combatScore(this, selfPosition, engageRange, closestAllies, ctx, (Box) next4);
                    if (Double.compare(scoreFinal, score) > 0) {
                        scoreFinal = score;
                        next = next4;
                    }
                } while (it.hasNext());
            }
        }
        
        double now = ctx.timeScale;
        Box chosen = (Box) next;
        // Stay on the previous target while a candidate near it scores about as well.
        if (chosen != null && this.target != null && now - this.targetScore < 0.7) {
            // Finds the candidate closest to the previous target position.
            Iterator it2 = candidates.iterator();
            Object nextSame = null;
            if (it2.hasNext()) {
                nextSame = it2.next();
                if (it2.hasNext()) {
                    Point3 sfPos = positionOf((Box) nextSame);
                    Point3 tPos2 = this.target;
                    Intrinsics.checkNotNull(tPos2);
                    double scoreSameFinal = distance(sfPos, tPos2);
                    do {
                        Object sameNext = it2.next();
                        Point3 sfPos2 = positionOf((Box) sameNext);
                        Point3 tPos3 = this.target;
                        Intrinsics.checkNotNull(tPos3);
                        double sameScore = distance(sfPos2, tPos3);
                        if (Double.compare(scoreSameFinal, sameScore) > 0) {
                            scoreSameFinal = sameScore;
                            nextSame = sameNext;
                        }
                    } while (it2.hasNext());
                }
            }
            // candidates is non-empty whenever chosen is set, so a closest candidate always exists
            // here.
            Intrinsics.checkNotNull(nextSame);
            Box sameChosen = (Box) nextSame;
            Point3 scPos = positionOf(sameChosen);
            Point3 tPos4 = this.target;
            Intrinsics.checkNotNull(tPos4);
            // Example with step 1 and engageRange 6: a candidate within 2 of the old spot is kept
            // if its score is at most the best score + 1.
            if (distance(scPos, tPos4) < Math.max(2 * step, 0.18 * engageRange)) {
                double scoreA = combatScore(this, selfPosition, engageRange, closestAllies, ctx, sameChosen);
                double scoreB = combatScore(this, selfPosition, engageRange, closestAllies, ctx, chosen);
                double margin = Math.max(step, 0.12 * engageRange);
                if (scoreA <= scoreB + margin) {
                    chosen = sameChosen;
                }
            }
        }
        
        Box enemy = chosen;
        // Reset on each call; only the enemy branch can set attacking, and behavior stays explore
        // unless a branch replaces it.
        this.attacking = false;
        this.behavior = "explore";
        
        Point3 desired = null;
        if (enemy == null) {
            this.target = null;
            List<Point3> allyPos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allies, 10));
            for (Object obj3 : allies) {
                allyPos.add(positionOf((Box) obj3));
            }
            
            Iterator it3 = allyPos.iterator();
            Object nextAlly = null;
            if (it3.hasNext()) {
                nextAlly = it3.next();
                if (it3.hasNext()) {
                    double allyScoreFinal = distance((Point3) nextAlly, selfPosition);
                    do {
                        Object allyNext = it3.next();
                        double allyScore = distance((Point3) allyNext, selfPosition);
                        if (Double.compare(allyScoreFinal, allyScore) > 0) {
                            allyScoreFinal = allyScore;
                            nextAlly = allyNext;
                        }
                    } while (it3.hasNext());
                }
            }
            
            Point3 ally = (Point3) nextAlly;
            // Regroup distance by mode: 3 steps for modes 0–2, 5 for modes 3–4, 7 above that;
            // inside it, desired stays null.
            double spacing = tacticMode2 < 3 ? 3 * step : tacticMode2 < 5 ? 5 * step : 7 * step;
            if (ally != null && distance(ally, selfPosition) > spacing) {
                desired = directionTo(selfPosition, ally);
                this.behavior = "regroup";
            }
        } else {
            Point3 position = positionOf(enemy);
            Point3 currentTarget = this.target;
            // A strafe side is picked only for a new target or one that jumped more than two
            // steps, so circling doesn't flip sides every tick; it is +1 when the enemy's y is at
            // least ours.
            if (currentTarget == null || distance(position, currentTarget) > 2 * step) {
                this.strafeDirection = position.y >= selfPosition.y ? 1.0 : -1.0;
            }
            
            this.target = position;
            // Stamps the time used by the recent-target check above.
            this.targetScore = now;
            double distance = distance(position, selfPosition);
            Point3 dir = directionTo(selfPosition, position);
            // The default move is straight at the enemy; the approach branch leaves it as is.
            desired = dir;
            double[] kite = engageRange <= 3.8 * step || ctx.deadline <= 0.0 ? KITE_DISTANCE_MULTIPLIER : SNIPER_KITE_DISTANCE_MULTIPLIER;
            // Standoff distance is engageRange × the mode multiplier, at least 0.8 × engageRange
            // for the expanding_orbit attack pattern, and never under 0.8 steps. Example: mode 2,
            // engageRange 6, step 1 and the first table give 6.3.
            double safeDistance = Math.max(0.8 * step, Intrinsics.areEqual(ctx.info.attackPattern, "expanding_orbit") ? Math.max(engageRange * kite[tacticMode2], 0.8 * engageRange) : engageRange * kite[tacticMode2]);
            // Hysteresis band. With the numbers above the deadband is 0.48, so we kite below 5.82,
            // approach above 6.78 and strafe in between, which avoids switching back and forth at
            // one boundary.
            double deadband = Math.max(0.25 * step, 0.08 * engageRange);
            // Example: mode 4 tolerates one extra, so 3 nearby enemies against 0 nearby allies
            // gives 3 > 2 and counts as outnumbered.
            boolean outnumbered = closest.size() > closestAllies.size() + 1 + CROWD_ALLOWANCE[tacticMode2];
            // Mode 1 retreats inside max(standoff, 7 steps); any mode retreats when outnumbered
            // inside max(6 steps, engageRange), and fallbackRetreat always retreats.
            boolean shouldRetreat = (tacticMode2 == 1 && distance < Math.max(safeDistance, 7 * step)) || (outnumbered && distance < Math.max(6 * step, engageRange)) || fallbackRetreat;
            
            if (shouldRetreat) {
                // With no enemy inside the nearby radius, we flee only from the chosen one.
                List<Box> threats = closest.isEmpty() ? CollectionsKt.listOf(enemy) : closest;
                double x = 0.0;
                double y = 0.0;
                for (Object t : threats) {
                    Object threat = (Box) t;
                    Point3 threatPos = positionOf((Box) threat);
                    // Each threat pushes us away with weight 1/d², where d is floored at half a
                    // step so a threat on top of us can't make the sum blow up; nearer threats
                    // dominate.
                    double d = Math.max(distance(threatPos, selfPosition), 0.5 * step);
                    Point3 fromThreat = directionTo(threatPos, selfPosition);
                    x += fromThreat.x / (d * d);
                    y += fromThreat.y / (d * d);
                }
                double length = Math.hypot(x, y);
                Point3 away = length <= 0.0 ? new Point3(0.0, 0.0) : new Point3(x / length * 1.0, y / length * 1.0);
                // Pushes that cancel, for example two threats on opposite sides, fall back to
                // moving straight away from the chosen enemy.
                if (away.length() == 0.0) {
                    away = new Point3(-dir.x, -dir.y);
                }
                
                Iterator itAlly = closestAllies.iterator();
                Object nextNearAlly = null;
                if (itAlly.hasNext()) {
                    nextNearAlly = itAlly.next();
                    if (itAlly.hasNext()) {
                        double scoreFinal2 = distance((Point3) nextNearAlly, selfPosition);
                        do {
                            Object allyNext2 = itAlly.next();
                            double score2 = distance((Point3) allyNext2, selfPosition);
                            if (Double.compare(scoreFinal2, score2) > 0) {
                                scoreFinal2 = score2;
                                nextNearAlly = allyNext2;
                            }
                        } while (itAlly.hasNext());
                    }
                }
                
                Point3 nearAlly = (Point3) nextNearAlly;
                if (nearAlly != null) {
                    Point3 ally2 = nearAlly;
                    Point3 fd = directionTo(selfPosition, ally2);
                    double dot = fd.x * dir.x + fd.y * dir.y;
                    // Bend the retreat toward the nearest ally when it lies away from the enemy.
                    if (dot < 0.35) {
                        // dot is the cosine between the ally and enemy directions, so below 0.35
                        // means more than about 70° apart; adding 0.6 of the ally direction and
                        // renormalizing tilts the escape toward the ally.
                        double bx = away.x + 0.6 * fd.x;
                        double by = away.y + 0.6 * fd.y;
                        double len2 = Math.hypot(bx, by);
                        away = len2 <= 0.0 ? new Point3(0.0, 0.0) : new Point3(bx / len2 * 1.0, by / len2 * 1.0);
                    }
                }
                
                desired = away;
                this.behavior = "retreat";
            } else {
                // Mode 1 never kites or approaches here; it circles sideways and leaves distance
                // keeping to the hiding logic below.
                if (tacticMode2 == 1) {
                    // (-y, x) is dir rotated a quarter turn; strafeDirection picks which way.
                    Point3 strafe = new Point3(-dir.y * this.strafeDirection, dir.x * this.strafeDirection);
                    desired = strafe;
                    this.behavior = "evade";
                } else if (distance < safeDistance - deadband) {
                    Point3 kiteDir = new Point3(-dir.x, -dir.y);
                    desired = kiteDir;
                    this.behavior = "kite";
                } else if (distance > safeDistance + deadband) {
                    this.behavior = "approach";
                } else {
                    Point3 strafe2 = new Point3(-dir.y * this.strafeDirection, dir.x * this.strafeDirection);
                    desired = strafe2;
                    this.behavior = "strafe";
                }
            }
            
            // An enemy that can't be attacked from here and is no farther than the standoff band
            // is circled instead, which overrides kite, strafe or evade.
            if (!BattleTactics.canReachTarget(ctx, positionOf(enemy), "attack") && !shouldRetreat && distance <= safeDistance + deadband) {
                Point3 flankPoint = new Point3(-dir.y * this.strafeDirection, dir.x * this.strafeDirection);
                desired = flankPoint;
                this.behavior = "flank";
            }
            // Mode 1 attacks only inside 70% of engageRange.
            this.attacking = BattleTactics.canReachTarget(ctx, positionOf(enemy), "attack") && distance <= engageRange && (tacticMode2 != 1 || distance <= 0.7 * engageRange);
        }
        
        // The mode-1 hiding layer may replace the desired direction and behavior chosen above.
        if (tacticMode2 == 1) {
            Point3 self = new Point3(selfUnit.centerX(), selfUnit.centerY());
            // Infinity without an enemy makes closing false and fails the 3-step test.
            double nearest = enemy != null ? distance(positionOf(enemy), self) : Double.POSITIVE_INFINITY;
            Double prev = this.lastDistance;
            // Closing means the enemy came more than 0.08 steps nearer since the last call.
            boolean closing = prev != null && nearest < prev.doubleValue() - 0.08 * step;
            
            this.lastDistance = enemy == null ? null : Double.valueOf(nearest);
            List<Box> coverList = (List<Box>) world.bushes;
            List<Box> currentCover = new ArrayList<>();
            for (Object obj4 : coverList) {
                Box u = (Box) obj4;
                // Bushes whose box contains our center, edges included.
                if (u.left <= self.x && self.x <= u.right && u.top <= self.y && self.y <= u.bottom) {
                    currentCover.add(u);
                }
            }
            
            List<Box> availableCover = ListUtils.copyList(currentCover);
            Box pinned = this.coverUnit;
            // The pinned bush counts as cover only while we are still inside its box.
            boolean pinnedStillThere = pinned != null && pinned.left <= self.x && self.x <= pinned.right && pinned.top <= self.y && self.y <= pinned.bottom;
            if (pinnedStillThere) {
                availableCover.add(pinned);
            }
            
            boolean threatClose = fallbackRetreat || nearest < 3 * step || (closing && nearest < 6 * step);
            boolean memoryActive = now < this.hideUntil && this.hidePoint != null;
            // True when the cover we stand in is the one remembered as recently compromised.
            boolean currentHide = false;
            if (memoryActive && !availableCover.isEmpty()) {
                for (Object c : availableCover) {
                    Point3 cPos = positionOf((Box) c);
                    Point3 hp = this.hidePoint;
                    Intrinsics.checkNotNull(hp);
                    if (distance(cPos, hp) < step) {
                        currentHide = true;
                        break;
                    }
                }
            }
            
            boolean covered = currentHide;
            // Standing in remembered compromised cover also forces a move, so we don't stay in a
            // spot that was just given away.
            boolean mustMove = threatClose || !isClearOfGas(gas, this, self, safeGas) || covered;
            
            // Marks the first cover we stand in as compromised for five time units when a threat
            // or gas drives us out.
            if ((threatClose || !isClearOfGas(gas, this, self, safeGas)) && !availableCover.isEmpty()) {
                this.hidePoint = positionOf((Box) availableCover.get(0));
                this.hideUntil = now + DEFAULT_HIDE_MEMORY_SECONDS;
            }
            
            boolean hideTarget = !availableCover.isEmpty() && !mustMove;
            if (hideTarget) {
                this.behavior = "hide";
                double elapsedSinceHide = now - this.lastHideTime;
                // Every reengage interval, flip the strafe side and start a 0.12-long sidestep
                // along x; the first one comes only after a full interval in cover, because
                // leaving cover resets lastHideTime.
                if (elapsedSinceHide >= DEFAULT_REENGAGE_INTERVAL) {
                    this.lastHideTime = now;
                    this.hideEndTime = 0.12 + now;
                    this.strafeDirection = -this.strafeDirection;
                }
                
                // Outside a sidestep desired is null, which in mode 1 becomes no move at all.
                desired = now < this.hideEndTime ? new Point3(this.strafeDirection, 0.0) : null;
            } else {
                this.lastHideTime = now;
                this.hideEndTime = 0.0;
                Box previous = this.coverUnit;
                // The cover held last time is not chosen again in this pass while we still stand in it.
                List<Box> withoutPrevious = ListUtils.without(coverList, pinnedStillThere ? CollectionsKt.listOf(previous) : EmptyList.INSTANCE);
                List<Box> eligible = new ArrayList<>();
                for (Object obj6 : withoutPrevious) {
                    Box c2 = (Box) obj6;
                    Point3 center = positionOf(c2);
                    // Eligible cover has its center free of gas within a step, is not the
                    // remembered compromised point, and lies at least two steps from the enemy.
                    if (isClearOfGas(gas, this, center, step)) {
                        if (now < this.hideUntil && this.hidePoint != null) {
                            Point3 e = positionOf(c2);
                            Point3 hp2 = this.hidePoint;
                            Intrinsics.checkNotNull(hp2);
                            if (distance(e, hp2) < step) {
                                continue;
                            }
                        }
                        if (enemy == null || distance(positionOf(c2), positionOf(enemy)) >= 2 * step) {
                            eligible.add(c2);
                        }
                    }
                }
                
                Iterator itCov = eligible.iterator();
                Object nextCov = null;
                if (itCov.hasNext()) {
                    nextCov = itCov.next();
                    if (itCov.hasNext()) {
                        double covScoreFinal = distance(positionOf((Box) nextCov), self);
                        do {
                            Object covNext = itCov.next();
                            double covScore = distance(positionOf((Box) covNext), self);
                            if (Double.compare(covScoreFinal, covScore) > 0) {
                                covScoreFinal = covScore;
                                nextCov = covNext;
                            }
                        } while (itCov.hasNext());
                    }
                }
                
                Box bestCover = (Box) nextCov;
                if (bestCover != null) {
                    this.coverUnit = bestCover;
                    this.behavior = "seek_cover";
                    desired = directionTo(self, positionOf(bestCover));
                } else {
                    // No usable cover: the label is retreat if something forced a move, otherwise
                    // explore; we then head toward a ring point.
                    this.behavior = mustMove ? "retreat" : "explore";
                    // Sixteen candidate points on a circle three steps around us.
                    IntProgression ringRange = new IntRange(0, 15, 1);
                    int ringCapacity = CollectionsKt.collectionSizeOrDefault(ringRange, 10);
                    List<Point3> ringPoints = new ArrayList<>(ringCapacity);
                    Iterator itRing = ringRange.iterator();
                    while (((IntRangeIterator) itRing).hasMore) {
                        int ringIndex = ((IntRangeIterator) itRing).nextInt();
                        // Angles kπ/8 for k = 0..15 at a radius of 3 steps.
                        double angle = (double) ringIndex * 3.141592653589793 / 8.0;
                        double x = Math.cos(angle) * step * 3 + self.x;
                        double y = Math.sin(angle) * step * 3 + self.y;
                        ringPoints.add(new Point3(x, y));
                    }
                    
                    List<Point3> safeRing = new ArrayList<>();
                    for (Object rPt : ringPoints) {
                        Point3 pt = (Point3) rPt;
                        if (isClearOfGas(gas, this, pt, step)) {
                            safeRing.add(pt);
                        }
                    }
                    
                    Iterator itSafe = safeRing.iterator();
                    Object nextSafe = null;
                    if (itSafe.hasNext()) {
                        nextSafe = itSafe.next();
                        if (itSafe.hasNext()) {
                            Point3 sfPoint = (Point3) nextSafe;
                            // The map center is taken as half of ctx.depth and half of ctx.budget.
                            double centerX = ctx.depth / 2.0;
                            double centerY = ctx.budget / 2.0;
                            double ringScore = Math.hypot(sfPoint.x - centerX, sfPoint.y - centerY);
                            double combatPenalty = enemy != null ? distance(sfPoint, positionOf(enemy)) * 2 : 0.0;
                            // Score is the distance to the map center minus twice the distance to
                            // the enemy, so the lowest score favors points near the center and far
                            // from the enemy. Example: a point 10 from the center and 4 from the
                            // enemy scores 2, while one 12 from the center and 6 away scores 0 and
                            // wins.
                            double scoreFinal3 = ringScore - combatPenalty;
                            do {
                                Object safeNext = itSafe.next();
                                Point3 snPoint = (Point3) safeNext;
                                double sRingScore = Math.hypot(snPoint.x - centerX, snPoint.y - centerY);
                                double sCombatPenalty = enemy != null ? distance(snPoint, positionOf(enemy)) * 2 : 0.0;
                                double sScore = sRingScore - sCombatPenalty;
                                if (Double.compare(scoreFinal3, sScore) > 0) {
                                    scoreFinal3 = sScore;
                                    nextSafe = safeNext;
                                }
                            } while (itSafe.hasNext());
                        }
                    }
                    
                    Point3 ringChoice = (Point3) nextSafe;
                    // When every ring point is in gas, the direction to self is the zero vector,
                    // so the move becomes zero.
                    Point3 escapePoint = ringChoice != null ? ringChoice : self;
                    desired = directionTo(self, escapePoint);
                }
            }
        }
        
        Decision base;
        // A hold whose time ran out yields a HOLD_UP decision before any attack is considered.
        if (BattleTactics.releaseExpiredHold(ctx)) {
            base = new Decision(null, Stance.HOLD_UP, 29);
        } else {
            boolean attackingNow = this.attacking;
            ChargeTimer state = ctx.state;
            // A pending charge value while not attacking is cleared and turned into HOLD_UP.
            boolean pendingHold = !attackingNow && (Double) state.value != null;
            if (pendingHold) {
                state.value = null;
                base = new Decision(null, Stance.HOLD_UP, 29);
            } else if (enemy != null && attackingNow) {
                base = BattleTactics.decideAction(ctx, new ValuePair(positionOf(enemy), Double.valueOf(distance(positionOf(enemy), selfPosition))));
            } else {
                base = new Decision(null, null, 31);
            }
        }
        
        // The direction scaled by 100 becomes the move; with no direction, mode 1 stands still
        // (null) and other modes ask CombatStrategy.findEscapePoint.
        Point3 move = desired != null ? desired.scale(100.0) : tacticMode2 == 1 ? null : CombatStrategy.findEscapePoint(ctx);
        // Movement comes from this planner, while the attack, super, gadget and hyper fields come
        // from base.
        return new Decision(move, base.attack, base.useSuper, base.useGadget, base.useHyper);
    }
}
