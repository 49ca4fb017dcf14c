/*
 * Turns one frame of detected boxes into a single PlayAction on each decideAction call, keeping
 * memory between calls in its own fields and in the planner objects it owns. First it removes
 * enemies that overlap power-box obstacles and allies that sit on recent idle tracks. It then
 * builds a SimulationContext and looks for an escape heading. It picks a move in priority order:
 * escape, bush move, power box, cube, then the strategy or planner decision. The move is held or
 * smoothed, checked against blockers with a fallback ring of directions, and passed to the dodger.
 * Setters change behaviour from the next call on, and reset clears per-match state but keeps the
 * counters.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class CombatBot {
    /**
     * Point handed to bushTracker.computeMove and trail.resolve; camera compensation does not
     * shift it, only the planner's own target.
     */
    public Point3 target;
    /**
     * Time of the last TAP on a power box; a new tap needs more than 0.35 s since this.
     */
    public double lastTapTime;
    /**
     * Cleared at the start of every decideAction call and then set by whichever branch ends up
     * driving the action, so a null label means the plain decision was used.
     */
    public String lastActionLabel;
    /**
     * Escape heading from the previous call, or null, compared with the new one to count turns.
     */
    public Point3 rawAim;
    public double lastAimTime;
    /**
     * Incremented once per call in which the dodger reports a plan.
     */
    public int dodgeCount;
    /**
     * Null disables threat tracking, box filtering and the planner path; a set value picks the
     * planner level, and 1 also turns off cube collection.
     */
    public Integer chargeLevel;
    public boolean holding;
    /**
     * Heading kept between calls so small or early changes do not make the move jitter; an escape
     * heading also overwrites it.
     */
    public Point3 lastMove;
    public double lastMoveTime;
    /**
     * Counts escape headings that differ enough from the previous one.
     */
    public int turnCount;
    public final int screenWidth;
    public final int screenHeight;
    public Strategy strategy;
    public final HeadingPicker gameState;
    public final Random random;
    /**
     * Used only as a lower bound for the heading hold time: max(0.1, 0.22) gives 0.22 s.
     */
    public final double safeDistance;
    public final double cooldown;
    public final double scale;
    public final double cubeSize;
    public PlusOptions config;
    /**
     * Boxes treated as power boxes, used both to filter enemies and as attack targets.
     */
    public List obstacles;
    public final DetectionState trail;
    public final MoveSelector bushTracker;
    public PathSmoother smoother;
    public final CombatMovePlanner movePlanner;
    public final EvasionPlanner dodger;
    public final PathPlanner lineSolver;
    /**
     * Candidate cube points in screen coordinates.
     */
    public List cubes;
    public final HazardTracker threatTracker;
    public boolean useDelta;
    /**
     * Size of the fallback direction ring; 16 spaces directions 22.5 degrees apart.
     */
    public int directionCount;
    /**
     * A non-null value means a charge is in progress; clearing it while non-null goes with a
     * HOLD_UP release stance.
     */
    public final ChargeTimer chargeTimer;

    public CombatBot(Strategy strategy, HeadingPicker gameState) {
        Random random = new Random();
        // Only strategy is checked; gameState is stored as given and is dereferenced on every
        // decideAction call.
        Intrinsics.checkNotNull(strategy, "strategy");
        screenWidth = 1280;
        screenHeight = 720;
        this.strategy = strategy;
        this.gameState = gameState;
        this.random = random;
        safeDistance = 0.1;
        cooldown = 1.5;
        // scale relative to a 1920x1080 reference screen
        scale = Math.min(1280 / 1920.0, 720 / 1080.0);
        // With the 1280x720 screen, scale is 0.6667 and cubeSize is 36 px, the unit for every
        // distance threshold below.
        cubeSize = scale * 54.0;
        config = new PlusOptions();
        // One shared empty list starts obstacles, trail history and cubes; reset swaps the same
        // instance back in.
        EmptyList emptyList = EmptyList.INSTANCE;
        obstacles = emptyList;
        DetectionState detectionState = new DetectionState();
        detectionState.history = emptyList;
        trail = detectionState;
        bushTracker = new MoveSelector();
        smoother = new PathSmoother();
        CombatMovePlanner combatBehavior = new CombatMovePlanner();
        combatBehavior.strafeDirection = 1.0;
        combatBehavior.behavior = "explore";
        movePlanner = combatBehavior;
        EvasionPlanner evasionPlanner = new EvasionPlanner();
        evasionPlanner.observation = new TrackingStep();
        evasionPlanner.status = "path_clear";
        dodger = evasionPlanner;
        lineSolver = new PathPlanner();
        cubes = emptyList;
        threatTracker = new HazardTracker();
        useDelta = true;
        // Default ring of 16 fallback directions, which setDirectionCount can change.
        directionCount = 16;
        chargeTimer = new ChargeTimer();
    }

    // true when a step of one cube size in the given direction is neither blocked nor into occupied cells
    public static final boolean canMoveTowards(CombatBot combatBot, Point3 position, double centerX, double centerY,
            double radius, SimulationContext context, Point3 escape, Point3 direction) {
        // Probes one cube size ahead: with cubeSize 36 and direction (1,0), the probe point is
        // (centerX+36, centerY).
        Point3 step = direction.scaled(combatBot.cubeSize);
        boolean blocked = PathFinder.isBlocked(position, new Point3(step.x + centerX, centerY + step.y), radius,
                context.candidates);
        boolean safe = false;
        if (!blocked) {
            HeadingPicker picker = combatBot.gameState;
            // Clearance width is 2*radius scaled by the picker's clearance factor; whether an
            // escape heading exists is passed through as the last flag.
            if (BotEngine.isPathClear(picker.grid, position, radius, direction, 2 * radius * picker.config.clearance,
                    escape != null)) {
                safe = true;
            }
        }
        return safe;
    }

    public final List getObstacles() {
        return obstacles;
    }

    public final int getDodgeCount() {
        return dodgeCount;
    }

    public final int getTurnCount() {
        return turnCount;
    }

    public final boolean isHolding() {
        return holding;
    }

    /**
     * Clears target memory, tracks, trail, grid, hold heading and dodge plan between matches;
     * dodgeCount, turnCount, lastAimTime, config, target, holding and chargeLevel keep their
     * values.
     */
    public final void reset() {
        // A new smoother drops all position samples, so smoothing restarts from scratch.
        smoother = new PathSmoother();
        CombatMovePlanner combatBehavior = movePlanner;
        combatBehavior.target = null;
        combatBehavior.targetScore = 0.0;
        combatBehavior.coverUnit = null;
        combatBehavior.hidePoint = null;
        combatBehavior.lastDistance = null;
        threatTracker.reset();
        EmptyList emptyList = EmptyList.INSTANCE;
        trail.history = emptyList;
        MoveSelector selector = bushTracker;
        selector.retryDistance = 0.0;
        selector.lastPoint = null;
        obstacles = emptyList;
        lastTapTime = 0.0;
        // Drops any charge in progress without producing a release stance.
        chargeTimer.value = null;
        lastMove = null;
        lastMoveTime = 0.0;
        HeadingPicker picker = gameState;
        picker.grid = null;
        picker.lastChangeTime = 0.0;
        picker.lastHeading = null;
        picker.lastIndex = null;
        picker.blocked = false;
        lineSolver.pathValid = false;
        dodger.reset();
        cubes = emptyList;
        lastActionLabel = null;
        rawAim = null;
    }

    public final void setObstacles(List list) {
        obstacles = list;
    }

    public final void setCubes(List list) {
        cubes = list;
    }

    public final void setDirectionCount(int count) {
        directionCount = count;
    }

    public final void setUseDelta(boolean useDelta) {
        this.useDelta = useDelta;
    }

    public final void setConfig(PlusOptions options) {
        Intrinsics.checkNotNull(options, "<set-?>");
        config = options;
    }

    public final void setTarget(Point3 point) {
        target = point;
    }

    public final void setHolding(boolean holding) {
        this.holding = holding;
    }

    public final void setChargeLevel(Integer level) {
        chargeLevel = level;
    }

    public final PlayAction decideAction(TileMap frame, BrawlerInfo info, AbilityState params, double now) {
        TileMap current = frame;
        Intrinsics.checkNotNull(info, "info");
        lastActionLabel = null;
        // The dodger's density follows config on every call, so a config change takes effect on
        // the next frame.
        dodger.dense = config.enhancedDodge;
        // The tracker only advances when a frame exists and chargeLevel is set, so in both later
        // checks locked reflects the last such update.
        if (frame != null && chargeLevel != null) {
            threatTracker.update(frame, now, cubeSize, useDelta);
            HazardTracker tracker = threatTracker;
            // When locked, lastCenter is the camera shift; adding it keeps planner memory on the
            // same spot, e.g. delta (5,-3) moves target (100,200) to (105,197).
            if (tracker.locked) {
                // shift remembered positions by the camera movement
                CombatMovePlanner combatBehavior = movePlanner;
                Point3 delta = (Point3) tracker.lastCenter;
                Point3 oldTarget = combatBehavior.target;
                combatBehavior.target = oldTarget != null
                        ? new Point3(oldTarget.x + delta.x, oldTarget.y + delta.y) : null;
                Point3 hidePoint = combatBehavior.hidePoint;
                combatBehavior.hidePoint = hidePoint != null
                        ? new Point3(hidePoint.x + delta.x, hidePoint.y + delta.y) : null;
                Box cover = combatBehavior.coverUnit;
                double deltaX;
                double deltaY;
                combatBehavior.coverUnit = cover != null
                        ? new Box(cover.left + (deltaX = delta.x), cover.top + (deltaY = delta.y),
                        cover.right + deltaX, cover.bottom + deltaY)
                        : null;
            }
        }
        if (frame != null) {
            if (chargeLevel != null) {
                Box player = (Box) frame.player;
                List enemies;
                // An enemy is dropped if any obstacle has IoU above 0.15 with it or a centre
                // closer than cubeSize (36 px); otherwise it is kept.
                if (config.powerBoxes) {
                    // drop enemies that are really power boxes
                    ArrayList visibleEnemies = new ArrayList<>();
                    enemyLoop:
                    for (Object element : (List) frame.enemies) {
                        Box enemy = (Box) element;
                        for (Box box : (List<Box>) obstacles) {
                            if (!(box.iou(enemy) > 0.15)
                                    && !(Math.hypot(box.centerX() - enemy.centerX(),
                                    box.centerY() - enemy.centerY()) < cubeSize)) {
                                continue;
                            }
                            continue enemyLoop;
                        }
                        visibleEnemies.add(element);
                    }
                    enemies = visibleEnemies;
                } else {
                    enemies = (List) frame.enemies;
                }
                HazardTracker tracker = threatTracker;
                List boxes = (List) frame.allies;
                double range = cubeSize;
                if (tracker.locked) {
                    Double lastTime = (Double) tracker.lastTime;
                    // Filtering needs a tracker update no older than 0.6 s; an ally box is dropped
                    // if an idle track seen within 1.5 s lies within 0.8*cubeSize (28.8 px) of it
                    // in world coordinates.
                    if (lastTime != null && !(now - lastTime.doubleValue() > 0.6)) {
                        // drop boxes that sit on a recently seen idle track
                        ArrayList remaining = new ArrayList<>();
                        boxLoop:
                        for (Object element : boxes) {
                            Box box = (Box) element;
                            for (Track track : (ArrayList<Track>) tracker.tracks) {
                                if (track.idle && now - track.seen < 1.5
                                        && HazardTracker.distance(tracker.toWorld(HazardTracker.toPoint(box)),
                                        track.pos) < range * 0.8) {
                                    continue boxLoop;
                                }
                            }
                            remaining.add(element);
                        }
                        boxes = remaining;
                    }
                }
                // A new TileMap carries the filtered enemies and boxes. The caller's frame is left
                // unchanged. Without a chargeLevel the frame is used as given.
                current = new TileMap(player, enemies, boxes, (List) frame.walls, (List) frame.bushes,
                        (List) frame.water);
            }
        } else {
            current = null;
        }
        Stance holdUp = Stance.HOLD_UP;
        Stance none = Stance.NONE;
        // Without a frame the grid is cleared only if older than staleAfter, the hold heading is
        // forgotten, and any charge ends in HOLD_UP, or in NONE if none was running.
        if (current == null) {
            HeadingPicker picker = gameState;
            if (picker.grid != null && now - picker.gridStamp > picker.config.staleAfter) {
                picker.grid = null;
            }
            picker.updateOccupancy(null, scale);
            lastMove = null;
            ChargeTimer timer = chargeTimer;
            boolean wasCharging = timer.value != null;
            timer.value = null;
            // the last argument is the default-value mask
            return new PlayAction(null, wasCharging ? holdUp : none, false, false, false, false, true, null, 188);
        }
        double currentScale = scale;
        // Ranges are scaled and truncated to int, so attackRange 600 at scale 0.6667 becomes 400.
        SimulationContext context = new SimulationContext(current, info,
                new UnitStats((int) (info.safeRange * currentScale), (int) (info.attackRange * currentScale),
                        (int) (info.superRange * currentScale)),
                cubeSize, currentScale, screenWidth, screenHeight, params.superReady, params.gadgetReady,
                params.hyperReady, now, random, chargeTimer, cooldown);
        gameState.updateOccupancy((Box) current.player, scale);
        Point3 screenCenter = new Point3(screenWidth / 2.0, screenHeight / 2.0);
        ArrayList candidateAngles = HeadingPicker.candidateAngles;
        BrawlerStats circle = PlayerBounds.playerCircle((Box) current.player, scale);
        double centerX = ((Number) circle.x).doubleValue();
        double centerY = ((Number) circle.y).doubleValue();
        double radius = ((Number) circle.radius).doubleValue();
        Point3 position = new Point3(centerX, centerY);
        // The path planner's escape comes first; chooseHeading is asked only when that returns
        // null.
        Point3 escape = lineSolver.findPath(gameState.grid,
                PlayerBounds.expandPlayerBounds((Box) current.player, scale), cubeSize,
                new MoveVectorFunction(position, centerX, centerY, radius, context));
        if (escape == null) {
            escape = gameState.chooseHeading((Box) current.player, scale, screenCenter,
                    new BoundFunction(2, context), now);
        }
        // An escape counts as a turn when no previous aim exists, or when minTurnInterval has
        // passed and the scaled(1.0) directions give a dot product under 0.7.
        if (escape != null) {
            Point3 previous = rawAim;
            if (escape.length() > 0.0) {
                if (previous != null) {
                    if (now - lastAimTime >= gameState.config.minTurnInterval) {
                        double dot = previous.scaled(1.0).x * escape.scaled(1.0).x;
                        if (previous.scaled(1.0).y * escape.scaled(1.0).y + dot < 0.7) {
                            turnCount++;
                            lastAimTime = now;
                        }
                    }
                } else {
                    turnCount++;
                    lastAimTime = now;
                }
            }
        }
        // Stored even when null, so the next non-null escape always counts as a new turn.
        rawAim = escape;
        Decision decision;
        // Charge levels 2 and 4 and the "aggressive" and "tactical" strategies use strategy.chooseMove
        // and get a "classic_" label. Other set levels go to movePlanner clamped to 1..5. A null
        // level falls back to strategy.chooseMove without a label.
        if (!CollectionsKt.listOf(new Integer[]{2, 4}).contains(chargeLevel) && !Intrinsics.areEqual(strategy.getName(), "aggressive")
                && !Intrinsics.areEqual(strategy.getName(), "tactical")) {
            Number level = chargeLevel;
            if (level != null) {
                int levelValue = level.intValue();
                // Levels outside 1..5 are clamped, e.g. 7 runs as 5 and 0 as 1.
                decision = movePlanner.decideMove(RangesKt.coerceIn(levelValue, 1, 5), context, gameState, holding);
            } else {
                decision = strategy.chooseMove(context);
            }
        } else {
            decision = strategy.chooseMove(context);
            lastActionLabel = "classic_" + strategy.getName();
        }
        Point3 cube;
        findCube:
        {
            // Cubes are sought only without an escape and when chargeLevel is not 1.
            if (escape == null) {
                Integer level = chargeLevel;
                if (level == null || level.intValue() != 1) {
                    Iterable cubeList = cubes;
                    Point3 playerCenter = new Point3(((Box) current.player).centerX(),
                            ((Box) current.player).centerY());
                    List enemies = (List) current.enemies;
                    // Includes the player box, so cubes within 28.8 px of the player's own centre
                    // are rejected along with those near other units.
                    ArrayList blockers = CollectionUtils.plus(CollectionUtils.plus(
                            Lists.singletonList((Box) current.player), (List) current.enemies),
                            (List) current.allies);
                    double size = cubeSize;
                    OccupancyGrid grid = gameState.grid;
                    double playerY = playerCenter.y;
                    double playerX = playerCenter.x;
                    // no cube hunting with an enemy close by
                    for (Object element : enemies) {
                        Box enemy = (Box) element;
                        // Any enemy within 3*cubeSize (108 px) cancels cube hunting for this
                        // frame.
                        if (Math.hypot(playerX - enemy.centerX(), playerY - enemy.centerY()) < 3 * size) {
                            cube = null;
                            break findCube;
                        }
                    }
                    ArrayList reachable = new ArrayList<>();
                    cubeLoop:
                    for (Object element : cubeList) {
                        Point3 candidate = (Point3) element;
                        double candidateY = candidate.y;
                        double distance = Math.hypot(candidate.x - playerX, candidateY - playerY);
                        // Margin is max(3, 18) = 18 px at cubeSize 36, giving a 36 px square for
                        // the occupancy check.
                        double margin = Math.max(3.0, 0.5 * size);
                        // Keeps cubes between 9 and 216 px away at cubeSize 36.
                        if (distance <= 6 * size && 0.25 * size <= distance) {
                            double candidateX = candidate.x;
                            for (Object blockerElement : blockers) {
                                Box blocker = (Box) blockerElement;
                                if (Math.hypot(candidateX - blocker.centerX(), candidateY - blocker.centerY())
                                        < size * 0.8) {
                                    continue cubeLoop;
                                }
                            }
                            for (Object enemyElement : enemies) {
                                Box enemy = (Box) enemyElement;
                                // A cube is kept only if every enemy is farther from it than the
                                // player is, plus one cube size.
                                if (Math.hypot(candidateX - enemy.centerX(), candidateY - enemy.centerY())
                                        < distance + size) {
                                    continue cubeLoop;
                                }
                            }
                            // A missing grid counts as empty, so without one every remaining cube
                            // passes.
                            if ((grid != null ? grid.occupiedFraction(candidateX - margin, candidateY - margin,
                                    candidateX + margin, candidateY + margin) : 0.0) <= 0.05) {
                                reachable.add(element);
                            }
                        }
                    }
                    Iterator iterator = reachable.iterator();
                    Object nearest;
                    if (!iterator.hasNext()) {
                        nearest = null;
                    } else {
                        nearest = iterator.next();
                        if (iterator.hasNext()) {
                            Point3 first = (Point3) nearest;
                            double best = Math.hypot(playerX - first.x, playerY - first.y);
                            do {
                                Object element = iterator.next();
                                Point3 other = (Point3) element;
                                double otherDistance = Math.hypot(playerX - other.x, playerY - other.y);
                                // Strict comparison keeps the earlier cube on a tie, so list order
                                // breaks ties.
                                if (Double.compare(best, otherDistance) > 0) {
                                    nearest = element;
                                    best = otherDistance;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    cube = (Point3) nearest;
                } else {
                    cube = null;
                }
            } else {
                cube = null;
            }
        }
        MoveIntent bushDecision;
        // A bush move is asked for only when no escape exists.
        if (config.bushMode && escape == null) {
            bushDecision = bushTracker.computeMove(current, gameState.grid, cubeSize, now, holding, target);
        } else {
            bushDecision = null;
        }
        Box powerBox;
        findPowerBox:
        {
            // Power boxes are targeted only when nothing of higher priority is active and no hold
            // is set.
            if (config.powerBoxes && escape == null && bushDecision == null && cube == null && !holding) {
                for (Object element : (List) current.enemies) {
                    Box enemy = (Box) element;
                    // An enemy within 1.3 times attack range cancels power-box targeting, e.g.
                    // within 520 px for a range of 400.
                    if (Math.hypot(enemy.centerX() - position.x, enemy.centerY() - position.y)
                            < context.profile.attackRange * 1.3) {
                        powerBox = null;
                        break findPowerBox;
                    }
                }
                ArrayList inRange = new ArrayList<>();
                for (Object element : obstacles) {
                    Box box = (Box) element;
                    double boxX = box.centerX();
                    double boxY = box.centerY();
                    double distance = Math.hypot(boxX - position.x, boxY - position.y);
                    double size = cubeSize;
                    // Boxes within 10 cube sizes (360 px) qualify if their surroundings, grown by
                    // one cube size, are under 1 percent occupied and a wall-free line exists,
                    // unless attacks ignore walls.
                    if (distance < 10 * size) {
                        OccupancyGrid grid = gameState.grid;
                        if ((grid != null ? grid.occupiedFraction(box.left - size, box.top - size, box.right + size,
                                box.bottom + size) : 0.0) < 0.01
                                && (info.ignoreWallsAttack || !WallCollision.intersectsAnyWall(position.x, position.y,
                                boxX, boxY, (List) current.walls))) {
                            inRange.add(element);
                        }
                    }
                }
                Iterator iterator = inRange.iterator();
                Object nearest;
                if (!iterator.hasNext()) {
                    nearest = null;
                } else {
                    nearest = iterator.next();
                    if (iterator.hasNext()) {
                        Box first = (Box) nearest;
                        double best = Math.hypot(first.centerX() - position.x, first.centerY() - position.y);
                        do {
                            Object element = iterator.next();
                            Box other = (Box) element;
                            double otherDistance = Math.hypot(other.centerX() - position.x,
                                    other.centerY() - position.y);
                            if (Double.compare(best, otherDistance) > 0) {
                                best = otherDistance;
                                nearest = element;
                            }
                        } while (iterator.hasNext());
                    }
                }
                powerBox = (Box) nearest;
            } else {
                powerBox = null;
            }
        }
        Point3 aimTarget;
        // Predictive aim resolves a point from the trail; without it aimTarget stays null.
        if (config.predictiveAim) {
            aimTarget = trail.resolve(current, now, target, context.profile.attackRange,
                    BrawlerScaleTable.scaleForBrawler(info.name, scale), info.ignoreWallsAttack);
        } else {
            aimTarget = null;
        }
        Stance intendedAttack = decision.attack;
        // With enemies visible but no aim point, the attack is cancelled, releasing any charge as
        // HOLD_UP.
        if (config.predictiveAim && !((List) current.enemies).isEmpty() && aimTarget == null) {
            ChargeTimer timer = chargeTimer;
            intendedAttack = timer.value != null ? holdUp : none;
            timer.value = null;
        }
        Point3 boxMove;
        if (powerBox != null) {
            lastActionLabel = "power_box";
            aimTarget = new Point3(powerBox.centerX(), powerBox.centerY());
            double distance = Math.hypot(powerBox.centerX() - position.x, powerBox.centerY() - position.y);
            // Within 0.85 of attack range the bot stands still and fires: hold-attack units use
            // the tactics decision, others tap at most once per 0.35 s.
            if (distance <= context.profile.attackRange * 0.85) {
                if (info.holdAttack > 0.0) {
                    Point3 boxCenter = new Point3(powerBox.centerX(), powerBox.centerY());
                    Double boxDistance = distance;
                    intendedAttack = BattleTactics.decideAction(context, new ValuePair(boxCenter, boxDistance)).attack;
                } else if (now - lastTapTime > 0.35) {
                    intendedAttack = Stance.TAP;
                    lastTapTime = now;
                } else {
                    intendedAttack = none;
                }
                boxMove = new Point3(0.0, 0.0);
            } else {
                // Outside that range the move points straight at the box centre.
                boxMove = new Point3(powerBox.centerX() - position.x, powerBox.centerY() - position.y);
            }
        } else {
            boxMove = null;
        }
        Stance attack;
        // A bush move overrides the attack and aim, ending any charge as a release.
        if (bushDecision != null) {
            lastActionLabel = bushDecision.hiding ? "bush_wait" : "find_bush";
            ChargeTimer timer = chargeTimer;
            attack = timer.value == null ? none : holdUp;
            timer.value = null;
            aimTarget = null;
        } else {
            attack = intendedAttack;
        }
        Point3 steerDir;
        // Escape wins; otherwise bush move, power box, cube and the decision move are tried in
        // that order.
        if (escape == null) {
            if (bushDecision != null) {
                steerDir = bushDecision.move;
            } else if (boxMove == null) {
                if (cube != null) {
                    lastActionLabel = "collect_cube";
                    steerDir = new Point3(cube.x - ((Box) current.player).centerX(),
                            cube.y - ((Box) current.player).centerY());
                } else {
                    steerDir = null;
                }
                if (steerDir == null) {
                    steerDir = decision.move;
                }
            } else {
                steerDir = boxMove;
            }
        } else {
            steerDir = escape;
        }
        Point3 move;
        // Hold logic runs only without an escape; the new direction replaces lastMove when there
        // is none, it is blocked or not clear, it matches, or it differs by more than 16 degrees
        // and 0.22 s have passed.
        if (escape == null && steerDir != null) {
            // keep the previous heading for a while unless the new one is close to it
            move = lastMove;
            HeadingPicker picker;
            boolean lastStillValid;
            if (move != null && !BattleTactics.isBlocked(context, move)
                    && BotEngine.isPathClear((picker = gameState).grid, position, radius, move,
                    picker.config.clearance * (2 * radius), false)) {
                lastStillValid = true;
            } else {
                lastStillValid = false;
            }
            boolean similar;
            if (move != null && move.length() > 0.0 && steerDir.length() > 0.0) {
                double lastX = move.x;
                double dotX = steerDir.x * lastX;
                double lastY = move.y;
                double dot = steerDir.y * lastY + dotX;
                double lastLength = move.length();
                // cos(16 degrees) is about 0.961; directions within 16 degrees of the held one
                // count as similar and the held one is kept.
                similar = dot / (steerDir.length() * lastLength) > Math.cos(Math.toRadians(16.0));
            } else {
                similar = false;
            }
            if (move == null || !lastStillValid || steerDir.equals(move)
                    || !similar && !(now - lastMoveTime < Math.max(safeDistance, 0.22))) {
                if (!steerDir.equals(move)) {
                    lastMove = steerDir;
                    // The timer restarts only on an actual change, so an identical request does
                    // not extend the hold.
                    lastMoveTime = now;
                }
                move = steerDir;
            }
        } else {
            if (escape != null) {
                lastMove = escape;
                lastMoveTime = now;
            }
            move = steerDir;
        }
        HazardTracker tracker;
        Point3 playerPoint;
        // With a locked tracker the offset puts the player in world coordinates, so smoothing is
        // not thrown off by camera motion.
        if (chargeLevel != null && (tracker = threatTracker).locked) {
            double playerX = ((Box) current.player).centerX();
            double playerY = ((Box) current.player).centerY();
            Point3 offset = (Point3) tracker.offset;
            playerPoint = new Point3(playerX + offset.x, playerY + offset.y);
        } else {
            playerPoint = new Point3(((Box) current.player).centerX(), ((Box) current.player).centerY());
        }
        smoother.addSample(playerPoint.x, playerPoint.y, now);
        smoothing:
        {
            // Smoothing is skipped while hiding in a bush and while standing at a power box, where
            // boxMove has zero length.
            if (bushDecision == null || !bushDecision.hiding) {
                if (powerBox != null) {
                    Double boxDistance;
                    if (boxMove != null) {
                        boxDistance = boxMove.length();
                    } else {
                        boxDistance = null;
                    }
                    // already standing at the power box
                    if (boxDistance != null && boxDistance.doubleValue() == 0.0) {
                        break smoothing;
                    }
                }
                // The flag is true during an escape or when tracking is enabled but not locked.
                move = smoother.smooth(move, now, cubeSize, escape != null || chargeLevel != null && !threatTracker.locked);
            }
        }
        Point3 heading;
        if (move != null && move.length() > 1e-06) {
            // Asks the path finder for a step around candidates and falls back to the raw move if
            // it gives none.
            heading = PathFinder.nextStepDirection(position, move, radius, cubeSize, context.candidates,
                    new AreaQueryFunction(this, radius));
            if (heading == null) {
                heading = move;
            }
            if (!canMoveTowards(this, position, centerX, centerY, radius, context, escape, heading)) {
                // try evenly spread directions and pick the cheapest one
                IntRange range = MathUtils2.until(0, directionCount);
                ArrayList directions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (((IntRangeIterator) iterator).hasMore) {
                    int index = ((IntRangeIterator) iterator).nextInt();
                    double angle;
                    // Angle index*2*pi/directionCount, so index 4 of 16 gives (0,1).
                    directions.add(new Point3(Math.cos((angle = index * 2 * 3.141592653589793) / directionCount),
                            Math.sin(angle / directionCount)));
                }
                ArrayList safeDirections = new ArrayList<>();
                for (Object element : directions) {
                    if (canMoveTowards(this, position, centerX, centerY, radius, context, escape, (Point3) element)) {
                        safeDirections.add(element);
                    }
                }
                Iterator directionIterator = safeDirections.iterator();
                Object best;
                if (!directionIterator.hasNext()) {
                    best = null;
                } else {
                    best = directionIterator.next();
                    if (directionIterator.hasNext()) {
                        Point3 first = (Point3) best;
                        double firstX = first.x;
                        double size = cubeSize;
                        double stepFactor = 2;
                        double probeX = firstX * size * stepFactor + centerX;
                        double probeY = first.y * size * stepFactor + centerY;
                        OccupancyGrid grid = gameState.grid;
                        double occupied = grid != null
                                ? grid.occupiedFraction(probeX - radius, probeY - radius, probeX + radius,
                                probeY + radius)
                                : 0.0;
                        // Cost is 3 times the occupied fraction around a probe two cube sizes out
                        // (72 px), plus hazard cost, minus the projection on the wanted move, so a
                        // direction matching the move gets a bonus of 1 and an opposite one a
                        // penalty of 1.
                        double occupiedWeight = 3;
                        double occupiedCost = occupied * occupiedWeight;
                        double totalCost = occupiedCost
                                + threatTracker.hazardCost(position, first, (List) current.allies, now, cubeSize);
                        double dirX = first.x;
                        double dotX = move.x * dirX;
                        double dirY = first.y;
                        double bestCost = totalCost - (move.y * dirY + dotX) / move.length();
                        do {
                            Object element = directionIterator.next();
                            Point3 other = (Point3) element;
                            double otherX = other.x;
                            double otherSize = cubeSize;
                            double otherProbeX = otherX * otherSize * stepFactor + centerX;
                            double otherProbeY = other.y * otherSize * stepFactor + centerY;
                            OccupancyGrid otherGrid = gameState.grid;
                            double otherOccupiedCost = (otherGrid != null
                                    ? otherGrid.occupiedFraction(otherProbeX - radius, otherProbeY - radius,
                                    otherProbeX + radius, otherProbeY + radius) : 0.0) * occupiedWeight;
                            double otherTotal = otherOccupiedCost
                                    + threatTracker.hazardCost(position, other, (List) current.allies, now, cubeSize);
                            double otherDirX = other.x;
                            double otherDotX = move.x * otherDirX;
                            double otherDirY = other.y;
                            double otherCost = otherTotal - (move.y * otherDirY + otherDotX) / move.length();
                            if (Double.compare(bestCost, otherCost) > 0) {
                                bestCost = otherCost;
                                best = element;
                            }
                        } while (directionIterator.hasNext());
                    }
                }
                // If no ring direction passes canMoveTowards, heading becomes null and no move is
                // sent.
                heading = (Point3) best;
            }
        } else {
            heading = move;
        }
        // During an escape the dodger is skipped; otherwise it runs when a heading exists or
        // enhanced dodge is on, starting from a zero vector if needed, with a reach of 2.3 cube
        // sizes (82.8 px).
        if (escape != null) {
            lastActionLabel = "gas_escape";
        } else if (heading != null || config.enhancedDodge) {
            Point3 from;
            heading = dodger.chooseEvasion(heading == null ? new Point3(0.0, 0.0) : heading, from = position, radius,
                    cubeSize * 2.3, now, new CollisionFilter(this, from, centerX, centerY, radius, context));
            EvasionPlanner planner = dodger;
            if (planner.hasPlan) {
                lastActionLabel = "projectile_" + planner.status;
                dodgeCount++;
            }
        }
        boolean enemyInReach;
        checkReach:
        {
            // The reach check runs only when the super is ready and no charge is in progress. The
            // first enemy that passes stops the search.
            if (params.superReady && chargeTimer.value == null) {
                for (Object element : (List) current.enemies) {
                    Box enemy = (Box) element;
                    double enemyX;
                    double enemyY;
                    Point3 enemyCenter = new Point3(enemyX = enemy.centerX(), enemyY = enemy.centerY());
                    double distance = Math.hypot(enemyX - ((Box) current.player).centerX(),
                            enemyY - ((Box) current.player).centerY());
                    String superType = info.superType;
                    // Spawnable supers need an enemy within 1.25 times attack range; "other"
                    // supers need one within the larger of attack and super range.
                    if (Intrinsics.areEqual(superType, "spawnable")) {
                        if (!(distance <= context.profile.attackRange * 1.25)) {
                            continue;
                        }
                    } else if (Intrinsics.areEqual(superType, "other")) {
                        UnitStats profile = context.profile;
                        if (!(distance <= Math.max(profile.attackRange, profile.superRange))) {
                            continue;
                        }
                    } else if (!BattleTactics.canReachTarget(context, enemyCenter, "super")
                            || !(distance <= context.profile.superRange
                            + (CollectionsKt.listOf(new String[]{"stu", "surge"}).contains(info.name)
                            && Intrinsics.areEqual(info.superType, "charge") ? context.profile.attackRange : 0.0))) {
                        continue;
                    }
                    enemyInReach = true;
                    break checkReach;
                }
            }
            enemyInReach = false;
        }
        Point3 moveDirection;
        if (heading != null) {
            // Headings shorter than 1e-6 count as no move, so tiny leftovers do not send a
            // direction.
            if (!(heading.length() >= 1e-06)) {
                heading = null;
            }
            if (heading != null) {
                moveDirection = heading.scaled(1.0);
            } else {
                moveDirection = null;
            }
        } else {
            moveDirection = null;
        }
        Point3 aim;
        // Aim is sent as an offset from the player's centre, not as a screen point.
        Point3 aimOffset = aimTarget != null
                ? new Point3((aim = aimTarget).x - ((Box) current.player).centerX(),
                aim.y - ((Box) current.player).centerY()) : null;
        boolean useSuper;
        // A power box or bush move suppresses super, gadget and hyper regardless of the decision.
        if (powerBox == null && bushDecision == null && (decision.useSuper || enemyInReach)) {
            useSuper = true;
        } else {
            useSuper = false;
        }
        boolean useGadget = powerBox == null && bushDecision == null && decision.useGadget;
        // Hyper from a reachable enemy also needs hyperReady, while the gadget comes only from the
        // decision.
        boolean useHyper = powerBox == null && bushDecision == null
                && (decision.useHyper || enemyInReach && params.hyperReady);
        // The sixth argument marks whether this frame's move is an escape.
        return new PlayAction(moveDirection, attack, useSuper, useGadget, useHyper, escape != null, false, aimOffset,
                64);
    }
}
