/*
 * Movement and attack decisions for a bot, computed from a SimulationContext. Enemy searches
 * measure straight-line distance from the player box's center to each enemy box's center. Movement
 * helpers build an ordered list of candidate vectors, and pickSafeDirection returns the first one
 * that isBlocked does not flag. The charge state in ctx.state.value is a start time, or null when
 * idle; decideAction sets and clears it, and releaseExpiredHold clears it when a hold runs past
 * its grace time.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BattleTactics {
    /**
     * Returns a (center, distance) pair for the closest enemy, or null when the enemy list is
     * empty. Because the comparison is strict, an enemy tied with the current best does not
     * replace it, so the earlier one wins.
     */
    public static ValuePair findNearestEnemy(SimulationContext ctx) {
        ValuePair nearestEnemy = null;

        Point3 position = getPosition(ctx);

        for (Box box : (List<Box>) ctx.world.enemies) {
            double centerX = box.centerX();
            double centerY = box.centerY();
            double distance = Math.hypot(centerX - position.x, centerY - position.y);

            if (nearestEnemy == null || distance < ((Number) nearestEnemy.second).doubleValue()) {
                nearestEnemy = new ValuePair(new Point3(centerX, centerY), distance);
            }
        }

        return nearestEnemy;
    }

    /**
     * Keeps two running minima in one pass. Enemies with a clear attack line always win; an
     * unreachable enemy is returned only when none is reachable. For example, a reachable enemy at
     * 80 beats a walled-off one at 30, and the result is null only for an empty list.
     */
    public static ValuePair findNearestAttackTarget(SimulationContext ctx) {
        ValuePair nearestReachable = null;

        ValuePair nearestFallback = null;

        Point3 position = getPosition(ctx);

        for (Box box : (List<Box>) ctx.world.enemies) {
            double centerX = box.centerX();
            double centerY = box.centerY();
            double distance = Math.hypot(centerX - position.x, centerY - position.y);
            Point3 enemy = new Point3(centerX, centerY);

            if (canReachTarget(ctx, enemy, "attack")) {
                if (nearestReachable == null || distance < ((Number) nearestReachable.second).doubleValue()) {
                    nearestReachable = new ValuePair(enemy, distance);
                }
            } else if (nearestFallback == null || distance < ((Number) nearestFallback.second).doubleValue()) {
                nearestFallback = new ValuePair(enemy, distance);
            }
        }

        return nearestReachable == null ? nearestFallback : nearestReachable;
    }

    /**
     * Returns true only when it cleared a charge. It does nothing when holdAttack is not positive
     * or no charge is running. Example: start 10, holdAttack 2, deadline 0.5, timeScale 12.5 gives
     * a duration of 2.5, which is at least 2.5, so the charge is cleared.
     */
    public static boolean releaseExpiredHold(SimulationContext ctx) {
        boolean expired = false;

        ChargeTimer chargeTimer = ctx.state;

        Double chargeStartTime = (Double) chargeTimer.value;
        if (chargeStartTime != null) {
            double chargeDuration = ctx.timeScale - chargeStartTime.doubleValue();
            if (ctx.info.holdAttack > 0.0 && chargeDuration >= ctx.info.holdAttack + ctx.deadline) {
                expired = true;
                chargeTimer.value = null;
            }
        }

        return expired;
    }

    public static Point3 findEscapeDirection(SimulationContext ctx, Point3 enemy) {
        Intrinsics.checkNotNull(enemy, "enemy");

        Point3 position = getPosition(ctx);
        
        double deltaX = position.x - enemy.x;
        double deltaY = position.y - enemy.y;


        // When the player stands exactly on the enemy, the away vector is zero, so (0, 1) replaces
        // it and the candidates stay non-degenerate.
        if (Math.hypot(deltaX, deltaY) <= 0.0) {
            deltaY = 1.0;
            deltaX = 0.0;
        }

        // Priority runs straight away, then the two perpendiculars, then axis moves of length 100.
        // Their signs follow the away vector, and a zero component counts as positive.
        return pickSafeDirection(ctx, CollectionsKt.listOf(
            new Point3(deltaX, deltaY),
            new Point3(-deltaY, deltaX),
            new Point3(deltaY, -deltaX),
            new Point3(0.0, deltaY < 0.0 ? -100.0 : 100.0),
            new Point3(deltaX < 0.0 ? -100.0 : 100.0, 0.0)
        ));
    }

    // Returns the first candidate that isBlocked reports free, else the last candidate.
    public static Point3 pickSafeDirection(SimulationContext ctx, List directions) {
        // The list order is the priority. The list must not be empty, because the fallback takes
        // its last element.
        Iterator steps = directions.iterator();
        while (steps.hasNext()) {
            Point3 state = (Point3) steps.next();
            if (!isBlocked(ctx, state)) {
                return state;
            }
        }

        return (Point3) ListUtils.last(directions);
    }

    /**
     * With no enemies it heads for the point (depth/2, budget/2). With an enemy closer than one
     * speed step it takes a random axis step. Otherwise it moves toward the enemy, falling back to
     * the pure x or pure y component.
     */
    public static Point3 chooseWanderDirection(SimulationContext ctx) {

        Point3 position = getPosition(ctx);
        ValuePair nearestEnemy = findNearestEnemy(ctx);

        double speed = ctx.speed;
        Random random = ctx.rng;

        if (nearestEnemy == null) {
            double targetX = ctx.depth / 2.0;
            double targetY = ctx.budget / 2.0;
            double deltaX = targetX - position.x;
            double deltaY = targetY - position.y;
            double distance = Math.hypot(deltaX, deltaY);

            // Near the target it adds per-axis integer jitter in [-maxOffset, maxOffset]. For
            // speed 3.7, maxOffset is 3 and nextInt(7) - 3 spans -3 to 3. Speeds below 1 still get
            // a jitter of plus or minus 1.
            if (distance < 2 * speed) {
                int maxOffset = Math.max((int) speed, 1);
                targetX += random.nextInt(2 * maxOffset + 1) - maxOffset;
                targetY += random.nextInt(2 * maxOffset + 1) - maxOffset;
                deltaX = targetX - position.x;
                deltaY = targetY - position.y;
                distance = Math.hypot(deltaX, deltaY);
            }

            // An exact hit yields a zero vector, which isBlocked never reports blocked, as it is
            // shorter than 1.
            Point3 desired = distance > 0.0 ? new Point3(deltaX, deltaY) : new Point3(0.0, 0.0);
            return pickSafeDirection(ctx, CollectionsKt.listOf(
                desired,
                new Point3(desired.x, 0.0),
                new Point3(0.0, desired.y)
            ));
        }

        // The chosen step is not passed through isBlocked, so it can point into a wall.
        if (((Number) nearestEnemy.second).doubleValue() < speed) {
            return (Point3) getEscapeDirections().get(random.nextInt(4));
        }

        Point3 enemy = (Point3) nearestEnemy.first;
        double deltaX = enemy.x - position.x;
        double deltaY = enemy.y - position.y;

        return pickSafeDirection(ctx, CollectionsKt.listOf(
            new Point3(deltaX, deltaY),
            new Point3(deltaX, 0.0),
            new Point3(0.0, deltaY)
        ));
    }

    /**
     * Builds a new point from the player box's center on each call.
     */
    public static Point3 getPosition(SimulationContext ctx) {
        return new Point3(((Box) ctx.world.player).centerX(), ((Box) ctx.world.player).centerY());
    }

    /**
     * The ignore-walls flags short-circuit per action. Any action string other than "attack" is
     * treated as a super. Without a flag, the straight segment from the player to the target is
     * tested against every world wall.
     */
    public static boolean canReachTarget(SimulationContext ctx, Point3 target, String action) {
        Intrinsics.checkNotNull(target, "enemy");

        if (action.equals("attack")) {
            if (ctx.info.ignoreWallsAttack) {
                return true;
            }
        } else if (ctx.info.ignoreWallsSuper) {
            return true;
        }

        Point3 position = getPosition(ctx);

        return !WallCollision.intersectsAnyWall(position.x, position.y, target.x, target.y, (List) ctx.world.walls);
    }

    /**
     * Index order 0 to 3 is -y, -x, +y, +x, each of length 100, and chooseWanderDirection picks
     * among them by random index.
     */
    public static List getEscapeDirections() {
        return CollectionsKt.listOf(
        new Point3(0.0, -100.0),
        new Point3(-100.0, 0.0),
        new Point3(0.0, 100.0),
        new Point3(100.0, 0.0)
    );
    }

    public static boolean isBlocked(SimulationContext ctx, Point3 direction) {
        Intrinsics.checkNotNull(direction, "dir");

        // Vectors shorter than 1, including the zero vector, count as free without any wall check.
        if (direction.length() < 1.0) {
            return false;
        }

        ArrayList candidateAngles = HeadingPicker.candidateAngles;
        BrawlerStats playerCircle = PlayerBounds.playerCircle((Box) ctx.world.player, ctx.range);
        double px = ((Number) playerCircle.x).doubleValue();
        double py = ((Number) playerCircle.y).doubleValue();
        double radius = ((Number) playerCircle.radius).doubleValue();
        Point3 scaled = direction.scale(ctx.speed);
        List walls = ctx.candidates;
        Intrinsics.checkNotNull(walls, "walls");

        // Tests the move from the player circle's center to that center plus the speed-scaled
        // vector, using the circle's radius, against ctx.candidates rather than the world walls.
        boolean blocked = PathFinder.isBlocked(
        new Point3(px, py),
        new Point3(px + scaled.x, py + scaled.y),
        radius,
        walls
    );

        return blocked;
    }

    public static Decision decideAction(SimulationContext ctx, ValuePair targetPoint) {

        boolean useGadget = ctx.info.holdAttack > 0.0;

        double distance = ((Number) targetPoint.second).doubleValue();

        boolean enemyNearby = distance <= ctx.profile.attackRange;

        boolean passesSuperCheck;
        boolean turnSuper;
        // A super is considered only when teamFlag is set and no charge is in progress. Within
        // superRange, or for the "spawnable" and "other" types at any distance, it also needs a
        // clear line. turnSuper further requires isFirstTurn.
        if (ctx.teamFlag && (Double) ctx.state.value == null) {
            if (distance <= ctx.profile.superRange || Intrinsics.areEqual(ctx.info.superType, "spawnable") || Intrinsics.areEqual(ctx.info.superType, "other")) {
                passesSuperCheck = canReachTarget(ctx, (Point3)targetPoint.first, "super");
                turnSuper = passesSuperCheck && ctx.isFirstTurn;
            } else {
                passesSuperCheck = false;
                turnSuper = false;
            }
        } else {
            passesSuperCheck = false;
            turnSuper = false;
        }

        // An attack needs both attack range and a clear line; otherwise the stance stays NONE and
        // useGuess stays false.
        boolean passesAttackReach = enemyNearby && canReachTarget(ctx, (Point3)targetPoint.first, "attack");

        Stance attackAction = Stance.NONE;
        boolean useGuess = false;

        if (passesAttackReach) {

            double gadgetRange = ctx.profile.attackRange;

            // Scales the profile's attack range by the info ratio. For example, 300 × 5 / 10 =
            // 150; when either info value is not positive, the range equals attackRange.
            if (ctx.info.gadgetRange > 0.0 && ctx.info.attackRange > 0.0) {
                gadgetRange = ctx.info.gadgetRange * gadgetRange / ctx.info.attackRange;
            }

            // Evaluated before the charge logic below may set state.value, so it sees the state from
            // before this call.
            boolean useThis = ctx.enemySide && (Double) ctx.state.value == null && distance <= gadgetRange;

            if (!useGadget) {
                attackAction = Stance.TAP;
            } else {

                // Charged attack: press on first call, release once the hold time has elapsed.
                Double chargeStart = (Double) ctx.state.value;
                // Example with holdAttack 1.5: a call at time 4 stores 4 and returns HOLD_DOWN. A
                // call at 5 returns NONE, and a call at 5.5 returns HOLD_UP and clears the start
                // time.
                if (chargeStart == null) {
                    ctx.state.value = ctx.timeScale;
                    attackAction = Stance.HOLD_DOWN;
                } else {
                    double chargeDuration = ctx.timeScale - chargeStart.doubleValue();
                    if (chargeDuration >= ctx.info.holdAttack) {
                        attackAction = Stance.HOLD_UP;
                        ctx.state.value = null;
                    }
                }
            }

            useGuess = useThis;
        }



        return new Decision(null, attackAction, passesSuperCheck, useGuess, turnSuper);
    }
}
