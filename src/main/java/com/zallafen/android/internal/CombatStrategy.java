package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Built-in combat behaviours, chosen by kind: 0 is aggressive, 1 is follower and any other value
 * is showdown survivor. The geometry and tactic helpers live in {@link BattleTactics}.
 */
public final class CombatStrategy implements Strategy {
    /**
     * Shared instances for the three kinds; new CombatStrategy(k) with any other k still behaves
     * as kind 2.
     */
    public static final CombatStrategy aggressive = new CombatStrategy(0);

    public static final CombatStrategy follower = new CombatStrategy(1);

    public static final CombatStrategy showdownSurvivor = new CombatStrategy(2);

    public final int kind;

    public CombatStrategy(int kind) {
        this.kind = kind;
    }

    /**
     * Heads toward the nearest enemy, standing still once within 60 units and moving up when there
     * is no enemy at all.
     */
    public static Point3 findEscapePoint(SimulationContext scx) {
        ValuePair<Point3, Double> enemy = BattleTactics.findNearestEnemy(scx);
        if (enemy == null) {
            return new Point3(0.0d, -100.0d);
        }
        if (enemy.second.doubleValue() <= 60.0d) {
            return new Point3(0.0d, 0.0d);
        }
        Point3 pos = BattleTactics.getPosition(scx);
        Point3 enemyPos = enemy.first;
        double dx = enemyPos.x - pos.x;
        double dy = enemyPos.y - pos.y;
        List<Point3> candidates = CollectionsKt.listOf(new Point3(dx, dy), new Point3(dx, 0.0d), new Point3(0.0d, dy));
        for (Point3 candidate : candidates) {
            if (!BattleTactics.isBlocked(scx, candidate)) {
                return candidate;
            }
        }
        // fall back to the four axis directions
        for (Point3 candidate : CollectionsKt.listOf(new Point3(0.0d, -100.0d), new Point3(-100.0d, 0.0d),
                new Point3(0.0d, 100.0d), new Point3(100.0d, 0.0d))) {
            if (!BattleTactics.isBlocked(scx, candidate)) {
                return candidate;
            }
        }
        // When every direction is blocked, this returns the direct vector toward the enemy even
        // though it is blocked.
        return ListUtils.first(candidates);
    }

    @Override
    public final Decision chooseMove(SimulationContext scx) {
        // Any kind other than 0 or 1 takes the default showdown-survivor branch, matching getName.
        switch (kind) {
            case 0: {
                Point3 moveDir;
                Stance attackDir;
                // Checked before any target lookup so that both the no-target return and the
                // attack return can report the released hold.
                boolean releasedHold = BattleTactics.releaseExpiredHold(scx);
                ValuePair<Point3, Double> target = BattleTactics.findNearestAttackTarget(scx);
                if (target == null) {
                    ValuePair<Point3, Double> enemy = BattleTactics.findNearestEnemy(scx);
                    Point3 pos = BattleTactics.getPosition(scx);
                    Point3 up = new Point3(0.0d, -100.0d);
                    List<Point3> candidates;
                    // Only an enemy farther than three times speed is chased; with speed 100 that
                    // is beyond 300. A closer enemy, or none, gives straight up and then the
                    // shuffled escape directions.
                    if (enemy != null && enemy.second.doubleValue() > scx.speed * 3) {
                        Point3 enemyPos = enemy.first;
                        double dx = enemyPos.x - pos.x;
                        double dy = enemyPos.y - pos.y;
                        candidates = CollectionsKt.listOf(new Point3(dx, dy));
                    } else {
                        // straight up first, then the escape directions in random order
                        List<Point3> upFirst = CollectionsKt.listOf(up);
                        List<Point3> escapes = ListUtils.toMutableList(BattleTactics.getEscapeDirections());
                        Collections.shuffle(escapes, scx.rng);
                        candidates = ListUtils.plus(upFirst, escapes);
                    }
                    moveDir = BattleTactics.pickSafeDirection(scx, candidates);
                    Stance stance = releasedHold ? Stance.HOLD_UP : Stance.NONE;
                    return new Decision(moveDir, stance, 28);
                }
                Point3 pos = BattleTactics.getPosition(scx);
                Point3 tPos = target.first;
                double dx = tPos.x - pos.x;
                double dy = tPos.y - pos.y;
                UnitStats profile = scx.profile;
                double range = profile.attackRange;
                double d = profile.safeDistance;
                double dist = target.second.doubleValue();
                BrawlerInfo info = scx.info;
                String archetype;
                // Order matters. An expanding orbit wins over lobbed, and lobbed wins over the
                // range thresholds. Ranges up to 256 inclusive are assassin. Tank needs zero
                // projectile speed and a range up to 350. 600 and above is sniper.
                if ("expanding_orbit".equals(info.attackPattern)) {
                    archetype = "orbit";
                } else if (info.ignoreWallsAttack) {
                    archetype = "lob";
                } else {
                    double attackRange = info.attackRange;
                    if (attackRange <= 256.0d) {
                        archetype = "assassin";
                    } else if (BrawlerScaleTable.scaleForBrawler(info.name, 1.0d) == 0.0d && attackRange <= 350.0d) {
                        archetype = "tank";
                    } else if (attackRange >= 600.0d) {
                        archetype = "sniper";
                    } else {
                        archetype = "ranged";
                    }
                }
                ValuePair<Double, Double> ideal;
                switch (archetype) {
                    case "assassin":
                        // Assassin and tank close in without a lower bound. With range 500,
                        // assassin keeps 0 to 200 and tank keeps 0 to 125.
                        ideal = new ValuePair<>(Double.valueOf(0.0d), Double.valueOf(((double) range) * 0.4d));
                        break;
                    case "tank":
                        ideal = new ValuePair<>(Double.valueOf(0.0d), Double.valueOf(((double) range) * 0.25d));
                        break;
                    case "sniper":
                        ideal = new ValuePair<>(Double.valueOf(((double) range) * 0.35d), Double.valueOf(((double) range) * 0.75d));
                        break;
                    case "lob":
                        ideal = new ValuePair<>(Double.valueOf(((double) range) * 0.45d), Double.valueOf(((double) range) * 0.55d));
                        break;
                    case "orbit":
                        ideal = new ValuePair<>(Double.valueOf(((double) range) * 0.8d), Double.valueOf(((double) range) * 0.9d));
                        break;
                    default:
                        // Default "ranged" band, for example with safeDistance 300 and range 500:
                        // min is max(150, 150) = 150 and max is 300. If safeDistance*0.5 exceeds
                        // range*0.6, min is above max, so the target is never circled, only
                        // approached or fled.
                        ideal = new ValuePair<>(Double.valueOf(Math.max(((double) d) * 0.5d, ((double) range) * 0.3d)), Double.valueOf(((double) range) * 0.6d));
                        break;
                }
                double minDist = ideal.first.doubleValue();
                double maxDist = ideal.second.doubleValue();
                if (dist < minDist) {
                    moveDir = BattleTactics.findEscapeDirection(scx, tPos);
                } else if (dist > maxDist) {
                    moveDir = BattleTactics.pickSafeDirection(scx, CollectionsKt.listOf(new Point3(dx, dy), new Point3(dx, 0.0d), new Point3(0.0d, dy)));
                } else {
                    // circle the target, switching sides every two ticks
                    double sign = (long) (scx.timeScale / 2) % 2 == 0L ? 1.0d : -1.0d;
                    double perpX = (-dy) * sign;
                    double perpY = dx * sign;
                    moveDir = BattleTactics.pickSafeDirection(scx, CollectionsKt.listOf(new Point3(perpX, perpY), new Point3(-perpX, -perpY)));
                }
                Decision decision;
                if (releasedHold) {
                    decision = new Decision(null, Stance.HOLD_UP, 29);
                } else {
                    decision = BattleTactics.decideAction(scx, target);
                }
                attackDir = decision.attack;
                // When a hold was released and the decision has no attack, HOLD_UP is reported
                // instead of NONE.
                return new Decision(moveDir, (!releasedHold || attackDir != Stance.NONE) ? attackDir : Stance.HOLD_UP, decision.useSuper, decision.useGadget, decision.useHyper);
            }
            case 1: {
                boolean releasedHold = BattleTactics.releaseExpiredHold(scx);
                ValuePair<Point3, Double> target = BattleTactics.findNearestAttackTarget(scx);
                if (target == null) {
                    Point3 escapePt = findEscapePoint(scx);
                    Stance stance = releasedHold ? Stance.HOLD_UP : Stance.NONE;
                    return new Decision(escapePt, stance, 28);
                }
                Point3 pos = BattleTactics.getPosition(scx);
                Point3 tPos = target.first;
                double dx = tPos.x - pos.x;
                double dy = tPos.y - pos.y;
                double dist = target.second.doubleValue();
                // At exactly safeDistance or closer, the sign is -1, so the step points away from
                // the target.
                double direction = dist > scx.profile.safeDistance ? 1.0d : -1.0d;
                double stepX = dx * direction;
                double stepY = direction * dy;
                Point3 preferredMove = new Point3(stepX, stepY);
                // Unlike findEscapePoint, the vertical-only step is tried before the
                // horizontal-only one.
                List<Point3> candidates = CollectionsKt.listOf(preferredMove, new Point3(0.0d, stepY), new Point3(stepX, 0.0d));
                Point3 freeMove = null;
                for (Point3 candidate : candidates) {
                    if (!BattleTactics.isBlocked(scx, candidate)) {
                        freeMove = candidate;
                        break;
                    }
                }
                if (freeMove == null) {
                    // fall back to the four axis directions
                    for (Point3 candidate : CollectionsKt.listOf(new Point3(0.0d, -100.0d), new Point3(-100.0d, 0.0d),
                            new Point3(0.0d, 100.0d), new Point3(100.0d, 0.0d))) {
                        if (!BattleTactics.isBlocked(scx, candidate)) {
                            freeMove = candidate;
                            break;
                        }
                    }
                }
                // If every candidate and axis is blocked, the full step is kept even though it is
                // blocked.
                if (freeMove != null) {
                    preferredMove = freeMove;
                }
                Decision decision;
                if (releasedHold) {
                    decision = new Decision(null, Stance.HOLD_UP, 29);
                } else {
                    decision = BattleTactics.decideAction(scx, target);
                }
                Stance attack = decision.attack;
                return new Decision(preferredMove, (!releasedHold || attack != Stance.NONE) ? attack : Stance.HOLD_UP, decision.useSuper, decision.useGadget, decision.useHyper);
            }
            default: {
                Decision decision;
                boolean releasedHold = BattleTactics.releaseExpiredHold(scx);
                ValuePair<Point3, Double> target = BattleTactics.findNearestAttackTarget(scx);
                if (target == null) {
                    Point3 wander = BattleTactics.chooseWanderDirection(scx);
                    Stance stance = releasedHold ? Stance.HOLD_UP : Stance.NONE;
                    return new Decision(wander, stance, 28);
                }
                double dangerDist = scx.speed * 6;
                // Counts every enemy in the world, not only nearby ones. With speed 100, a target
                // within 600 makes two or more enemies count as crowded.
                boolean crowded = scx.world.enemies.size() >= 2 && target.second.doubleValue() <= dangerDist;
                Point3 pos = BattleTactics.getPosition(scx);
                Point3 tPos = target.first;
                UnitStats profile = scx.profile;
                List<Point3> candidates;
                // Charges only when crowded and outside safeDistance. Closer than safeDistance
                // tries escape before wander. Exactly at safeDistance falls through to wander
                // first.
                if (crowded && target.second.doubleValue() > profile.safeDistance) {
                    candidates = CollectionsKt.listOf(new Point3(tPos.x - pos.x, tPos.y - pos.y), new Point3(tPos.x - pos.x, 0.0d), new Point3(0.0d, tPos.y - pos.y));
                } else if (target.second.doubleValue() < profile.safeDistance) {
                    candidates = CollectionsKt.listOf(BattleTactics.findEscapeDirection(scx, tPos), BattleTactics.chooseWanderDirection(scx));
                } else {
                    candidates = CollectionsKt.listOf(BattleTactics.chooseWanderDirection(scx), BattleTactics.findEscapeDirection(scx, tPos));
                }
                Point3 preferredMove = null;
                for (Point3 candidate : candidates) {
                    if (!BattleTactics.isBlocked(scx, candidate)) {
                        preferredMove = candidate;
                        break;
                    }
                }
                if (preferredMove == null) {
                    // fall back to the four axis directions in random order
                    ArrayList<Point3> axes = ListUtils.toArrayList(CollectionsKt.listOf(new Point3(0.0d, -100.0d),
                            new Point3(-100.0d, 0.0d), new Point3(0.0d, 100.0d), new Point3(100.0d, 0.0d)));
                    Collections.shuffle(axes, scx.rng);
                    for (Point3 candidate : axes) {
                        if (!BattleTactics.isBlocked(scx, candidate)) {
                            preferredMove = candidate;
                            break;
                        }
                    }
                    if (preferredMove == null) {
                        // Everything is blocked, so the first candidate is used even though it is
                        // blocked.
                        preferredMove = ListUtils.first(candidates);
                    }
                }
                if (releasedHold) {
                    decision = new Decision(null, Stance.HOLD_UP, 29);
                } else {
                    decision = BattleTactics.decideAction(scx, target);
                }
                return new Decision(preferredMove, (!releasedHold || decision.attack != Stance.NONE) ? decision.attack : Stance.HOLD_UP, decision.useSuper, decision.useGadget, decision.useHyper);
            }
        }
    }

    @Override
    public final String getName() {
        switch (kind) {
            case 0:
                return "aggressive";
            case 1:
                return "follower";
            default:
                return "showdown_survivor";
        }
    }
}
