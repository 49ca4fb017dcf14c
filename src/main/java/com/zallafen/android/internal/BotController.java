/*
 * Runs a screen-driven automation loop for a game on Android. runBot loads the vision models, then
 * repeatedly copies the newest captured frame, classifies the screen, and either plays a battle
 * through CombatBot and InputController or hands menu screens to handleScreen. handleScreen taps
 * through lobby, reward, popup and error screens and reads trophies by OCR in the lobby. It passes
 * result screens to handleResult, which estimates the trophy change, updates streak and wins,
 * appends a CSV match log and persists per-brawler stats. State is shared through this object's
 * fields and through static CaptureState, FrameBuffer, TouchControlDetector and AppPreferences
 * values, and tryCooldown rate-limits most actions by a named key.
 */
package com.zallafen.android.internal;

import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.zallafen.android.control.XlamAccessibilityService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class BotController {
    /**
     * Supplies the idle pin tap during battle through detect, and is closed by closeResources
     * together with the other vision resources.
     */
    public final PinBubbleDetector clientConnection;
    /**
     * Running sum of trophy changes since this controller was built. handleResult adds each
     * estimated change, and lobby OCR corrections made within 120 s of a result add their
     * difference too; the sum divided by elapsed hours becomes CaptureState.confidence.
     */
    public int trophyDelta;
    /**
     * Becomes true once a BrawlerSelector run finishes. While it is false, a lobby with a Play
     * point starts a selection instead of a match.
     */
    public boolean brawlerSelected;
    public BrawlerSelector brawlerSelector;
    public final InputController inputController;
    /**
     * nowSeconds time when the unknown screen was first seen in the current stretch; 0.0 means not
     * on it. handleScreen clears it on every other screen state.
     */
    public double unknownScreenSince;
    /**
     * nowSeconds time when the current lobby visit began with a Play point visible; 0.0 means no
     * visit is in progress, so the next lobby frame restarts the trophy OCR for a fresh visit.
     */
    public double lobbyStartTime;
    /**
     * Maps a cooldown key to the nowSeconds time it last fired; tryCooldown reads and writes it,
     * and keys are shared by every caller that uses the same string.
     */
    public final HashMap cooldowns;
    /**
     * Trophy numbers read by OCR during the current lobby visit, in order. Cleared when a visit
     * starts and whenever the lobby shows no Play point.
     */
    public final ArrayList trophyReadings;
    /**
     * True once this lobby visit has accepted a stable reading or given up after 8 s; it stops
     * further OCR and unlocks brawler switching and the match start.
     */
    public boolean trophyReadDone;
    /**
     * Brawler name seen on the previous loop iteration; a mismatch with
     * AppPreferences.getBrawler() triggers reloading trophyState and clearing the OCR calibration.
     */
    public String currentBrawler;
    /**
     * Last seen value of the start_trophies_rev preference; when the stored value moves, runBot
     * overwrites the tracked trophies with start_trophies.
     */
    public int trophyRevision;
    public final ShiftTracker trackingState;
    /**
     * In-memory trophies, streak and wins of the selected brawler. It is replaced when the brawler
     * changes and written back through AppPreferences.putTrophy after every change.
     */
    public ProbeResult trophyState;
    /**
     * Monotonic start time used by the stop_after minute limit and by the trophies-per-hour rate.
     */
    public final double startTime;
    /**
     * Reusable 720x1280 three-channel 8-bit frame. Each iteration copies FrameBuffer.frame into it
     * under FrameBuffer.lock, so all later analysis works on a private copy while capture keeps
     * updating the shared buffer.
     */
    public final Mat screenFrame;
    /**
     * A lobby reading that differs from the tracked trophies by more than 40, together with how
     * many accepted readings have shown that same number; three matching readings overwrite the
     * tracked count.
     */
    public Integer pendingTrophyRead;
    public int pendingTrophyCount;
    /**
     * nowSeconds time of the last lobby OCR attempt, used to space attempts at least 0.6 s apart.
     */
    public double lastTrophyOcrTime;
    /**
     * Exit or play-again button position found on the last end screen; handleResult taps it once
     * the result screen has been stable.
     */
    public ValuePair pendingExit;
    /**
     * Matches counted since the last brawler selection; compared against switch_after_games in the
     * lobby to force a reselection.
     */
    public int gamesPlayed;
    /**
     * False until the first stable lobby reading for the current brawler; that first reading
     * replaces the tracked trophies unconditionally, while later ones go through the ±40 check.
     */
    public boolean trophyCalibrated;
    /**
     * nowSeconds time of the last counted result. Lobby corrections within 120 s of it may patch
     * the last match log line and adjust trophyDelta.
     */
    public double trophyReadTime;
    public final MatchTracker matchTracker;
    public final Context context;
    /**
     * CSV match log; every read or write goes through synchronized(matchLog) after ensureFile.
     */
    public final LogTag matchLog;

    /**
     * trophyState is read from the stored stats of the currently selected brawler, and
     * trophyRevision from start_trophies_rev, so runBot can later notice either preference
     * changing. currentBrawler starts empty, which makes the first loop iteration treat the
     * selected brawler as a change and reload its state.
     */
    public BotController(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        context = ctx;
        InputController controller = new InputController();
        // -1 marks that no frame has been seen yet.
        controller.lastFrameId = -1L;
        inputController = controller;
        matchLog = new LogTag(ctx, 7);
        clientConnection = new PinBubbleDetector(ctx);
        trackingState = new ShiftTracker();
        // OpenCV Mat takes rows then columns, so this is 720 rows by 1280 columns, matching the
        // 1280x720 coordinates used for taps and OCR regions below.
        screenFrame = new Mat(720, 1280, CvType.CV_8UC3);
        cooldowns = new HashMap();
        trophyState = loadTrophyState(AppPreferences.getBrawler());
        trophyRevision = AppPreferences.getInt(0, "start_trophies_rev");
        currentBrawler = "";
        matchTracker = new MatchTracker();
        trophyReadings = new ArrayList();
        startTime = nowSeconds();
    }

    /**
     * Returns the stored trophies, streak and wins for the brawler. With no stored entry it starts
     * from the start_trophies preference (default 0) with zero streak and wins, so a new brawler
     * begins at the configured count.
     */
    public static ProbeResult loadTrophyState(String brawler) {
        BrawlerStats trophy = AppPreferences.getTrophy(brawler);
        return trophy != null
                ? new ProbeResult(((Number) trophy.trophies).intValue(), ((Number) trophy.streak).intValue(),
                        ((Number) trophy.wins).intValue())
                : new ProbeResult(AppPreferences.getInt(0, "start_trophies"), 0, 0);
    }

    /**
     * Monotonic seconds from System.nanoTime. Only differences are meaningful, and every timestamp
     * in this class and in the cooldown map uses this clock, so they can be compared directly.
     */
    public static double nowSeconds() {
        return System.nanoTime() / 1E09;
    }

    /**
     * Integer average for the perf log; a zero count yields 0 instead of dividing by zero.
     * Example: count 3 and total 100.0 ms gives 33.
     */
    public static final int averageMs(int count, double totalMs) {
        return count == 0 ? 0 : (int) (totalMs / count);
    }

    /**
     * Shifts every box by the offset, returning a new list; a null offset returns the input list
     * itself. Example: box (10, 20, 30, 40) with offset (5, -2) becomes (15, 18, 35, 38).
     */
    public static final List offsetList(Point3 offset, List list) {
        if (offset == null) {
            return list;
        }
        ArrayList shifted = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Box box : (List<Box>) list) {
            double dx = offset.x;
            double dy = offset.y;
            shifted.add(new Box(box.left + dx, box.top + dy, box.right + dx, box.bottom + dy));
        }
        return shifted;
    }

    public static void sleepMs(long ms) {
        try {
            // Catching the exception leaves the thread's interrupt status cleared, so the bot loop
            // ends through BotEngine.stopRequested and its own breaks rather than through
            // interruption.
            Thread.sleep(ms);
        } catch (InterruptedException interruptedException) {
            // Stop/restart can interrupt the loop; treat as no-op.
        }
    }

    /**
     * Sets the tracked trophies and mirrors them everywhere they are shown or stored:
     * CaptureState.frameCount, the per-brawler preference entry (keeping the current streak and
     * wins), and BrawlerQueue stats. Used by the lobby OCR paths.
     */
    public final void setTrophies(int value) throws JSONException {
        trophyState.trophies = value;
        CaptureState.frameCount = value;
        String string = AppPreferences.getBrawler();
        ProbeResult state = trophyState;
        AppPreferences.putTrophy(string, value, state.streak, state.wins);
        BrawlerQueue.INSTANCE.updateBrawlerStats(AppPreferences.getBrawler(), value, trophyState.wins);
    }

    /**
     * Fires at most once per period for each key. An unseen key counts as last fired at 0.0.
     * Example: period 3.0 with last 10.0 returns false at 12.5 and true at 13.0, storing 13.0. A
     * false call does not update the stored time.
     */
    public final boolean tryCooldown(String skey, double periodSeconds, double nowSeconds) {
        Double object = (Double) cooldowns.get(skey);
        double lastSeconds = object != null ? object.doubleValue() : 0.0;
        if (nowSeconds - lastSeconds < periodSeconds) {
            return false;
        }
        cooldowns.put(skey, nowSeconds);
        return true;
    }

    /**
     * Counts a result screen once and keeps tapping its exit. The trophy delta comes from
     * TrophyRules for showdown places, or from the bracket tables below for victory, draw and
     * defeat. After counting, it updates stats, the log, the queue and the rate, then taps
     * pendingExit under cooldown. handleScreen calls it with the screen name minus its end_
     * prefix, for example showdown_2 or victory.
     */
    public final void handleResult(String screenState, double nowSeconds) throws IOException, JSONException {
        MatchTracker tracker = matchTracker;
        // Clearing lastBattleTime on every result frame stops the match tracker from treating the
        // result screen as continued battle.
        tracker.lastBattleTime = null;
        // A new screen name restarts the stability timer, so a result is never counted on the
        // first frame it appears.
        if (!Intrinsics.areEqual(tracker.lastScreen, screenState)) {
            tracker.lastScreen = screenState;
            tracker.lastScreenTime = nowSeconds;
        } else if (tracker.armed && !tracker.handled && !(nowSeconds - tracker.lastScreenTime < 0.4)) {
            tracker.handled = true;
            trophyReadTime = nowSeconds;
            int trophiesBeforeResult = trophyState.trophies;
            int streakBeforeResult = trophyState.streak;
            ParsedResult parsedResult;
            // Showdown screens carry a place after the last underscore; a missing or unparsable
            // suffix falls back to place 3, which counts as a defeat. Example: showdown_1 parses
            // place 1.
            if (StringUtils.contains(screenState, "showdown", false)) {
                Integer parsedPlace = IntParser.parse(StringUtils.substringAfterLast(screenState, '_'));
                int place = parsedPlace != null ? parsedPlace : 3;
                // Places are zero-based (the log prints place + 1). Places 0 and 1 are victories,
                // and places 3 and up are defeats. Place 2 is a draw unless TrophyRules says that
                // place at the current trophies and streak loses trophies, in which case it counts
                // as a defeat.
                MatchOutcome outcome = place < 2 ? MatchOutcome.VICTORY
                        : place == 2
                                ? TrophyRules.computeDelta(trophiesBeforeResult, place, streakBeforeResult, 1) < 0
                                        ? MatchOutcome.DEFEAT : MatchOutcome.DRAW
                                : MatchOutcome.DEFEAT;
                parsedResult = new ParsedResult(outcome, place, screenState);
            } else {
                MatchOutcome outcome = screenState.equals("victory") ? MatchOutcome.VICTORY
                        : screenState.equals("draw") ? MatchOutcome.DRAW : MatchOutcome.DEFEAT;
                parsedResult = new ParsedResult(outcome, null, screenState);
            }
            ProbeResult probeResult = trophyState;
            int trophiesBeforeDelta = probeResult.trophies;
            MatchOutcome outcome = parsedResult.result;
            // Ordinal 0 is treated as a win and extends the streak, ordinal 2 as a loss and resets
            // it, and ordinal 1 leaves the streak alone. The streak is updated before the delta,
            // so the win bonus below already sees this win.
            int ordinal = outcome.ordinal();
            if (ordinal != 0) {
                if (ordinal == 2) {
                    probeResult.streak = 0;
                }
            } else {
                probeResult.streak++;
            }
            int delta = 0;
            Integer place = parsedResult.place;
            // A showdown place takes its delta from TrophyRules with the updated streak; other
            // results use the fixed brackets.
            if (place != null) {
                delta = TrophyRules.computeDelta(trophiesBeforeDelta, place, probeResult.streak, 1);
            } else {
                int streak = probeResult.streak;
                switch (outcome.ordinal()) {
                    // The first bracket whose upper bound is at or above the current trophies
                    // gives the win gain. The last bound is Integer.MAX_VALUE, so every count
                    // matches one. Example: 2600 trophies picks (2799, 6) for +6.
                    case 0: {
                        // Win gain by trophy bracket (upper bound, gain).
                        List brackets = CollectionsKt.listOf(new ValuePair[]{
                                new ValuePair(1999, 10),
                                new ValuePair(2499, 8),
                                new ValuePair(2799, 6),
                                new ValuePair(2999, 4),
                                new ValuePair(3099, 2),
                                new ValuePair(Integer.MAX_VALUE, 1)});
                        ValuePair bracket = null;
                        for (Object entry : brackets) {
                            if (trophiesBeforeDelta <= ((Number) ((ValuePair) entry).first).intValue()) {
                                bracket = (ValuePair) entry;
                                break;
                            }
                        }
                        if (bracket == null) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        int winGain = ((Number) bracket.second).intValue();
                        // Below 2000 trophies the streak adds a bonus of streak - 1 capped at 10.
                        // Example: 1500 trophies and a streak of 3 after this win gives 2 + 10 =
                        // +12, so 1512.
                        if (trophiesBeforeDelta < 2000) {
                            delta = Math.min(streak - 1, 10);
                        }
                        delta += winGain;
                        break;
                    }
                    // Draws change no trophies.
                    case 1: {
                        break;
                    }
                    // Same first-match lookup as wins. Example: 850 trophies matches (999, 4), so
                    // the loss is -4; 40 trophies matches (49, 0) and loses nothing.
                    case 2: {
                        // Loss by trophy bracket (upper bound, loss).
                        List brackets = CollectionsKt.listOf(new ValuePair[]{
                                new ValuePair(49, 0),
                                new ValuePair(299, 1),
                                new ValuePair(599, 2),
                                new ValuePair(799, 3),
                                new ValuePair(999, 4),
                                new ValuePair(1099, 5),
                                new ValuePair(1199, 6),
                                new ValuePair(1299, 7),
                                new ValuePair(1499, 8),
                                new ValuePair(1799, 9),
                                new ValuePair(3999, 10),
                                new ValuePair(Integer.MAX_VALUE, 15)});
                        ValuePair bracket = null;
                        for (Object entry : brackets) {
                            if (trophiesBeforeDelta <= ((Number) ((ValuePair) entry).first).intValue()) {
                                bracket = (ValuePair) entry;
                                break;
                            }
                        }
                        if (bracket == null) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        delta = -((Number) bracket.second).intValue();
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            int trophiesAfterResult;
            // A loss can never take a count at or above 1000 below 1000, or one at or above 2000
            // below 2000. Example: 1003 minus 5 would be 998 and is held at 1000; 2005 minus 10
            // would be 1995 and is held at 2000.
            if (trophiesBeforeDelta >= 1000 && trophiesBeforeDelta + delta < 1000) {
                trophiesAfterResult = 1000;
            } else if (trophiesBeforeDelta >= 2000 && trophiesBeforeDelta + delta < 2000) {
                trophiesAfterResult = 2000;
            } else {
                trophiesAfterResult = trophiesBeforeDelta + delta;
            }
            probeResult.trophies = trophiesAfterResult;
            if (outcome == MatchOutcome.VICTORY) {
                probeResult.wins++;
            }
            // gained is the change after the floor is applied, so the log and trophyDelta see the
            // real move, 1000 - 1003 = -3 in the example above, not the raw delta.
            int gained = trophiesAfterResult - trophiesBeforeDelta;
            int streak = probeResult.streak;
            LogTag logTag = matchLog;
            String string = AppPreferences.getBrawler();
            String string2 = parsedResult.result.label;
            String string3 = AppPreferences.getStrategy();
            // Locked on the log object so this append cannot interleave with the lobby OCR path
            // that rewrites the last line.
            synchronized (logTag) {
                logTag.ensureFile();
                Locale locale = Locale.US;
                // One CSV row: timestamp, brawler, result label, trophies after, change, streak,
                // empty, strategy, mode name, brawler again, a client tag, -1, empty, and the word
                // estimated, joined by commas.
                String string5 = ListUtils.joinToString(CollectionsKt.listOf(new String[]{
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", locale).format(new Date()), string, string2,
                        String.valueOf(trophiesAfterResult), String.valueOf(gained), String.valueOf(streak), "",
                        string3, "trio_showdown", string, "mobile-1.1.5", "-1", "", "estimated"}),
                        ",", null, null, null, 62);
                // The header row is written only when the file is missing or empty, so each log
                // starts with exactly one header before its first row.
                if (!((File) logTag.file).exists() || ((File) logTag.file).length() == 0L) {
                    FileUtils.writeText((File) logTag.file, (String) logTag.header + "\n");
                }
                FileUtils.appendText((File) logTag.file, string5.concat("\n"));
            }
            gamesPlayed++;
            // frameWidth counts results and frameHeight counts victories; runBot compares
            // frameHeight with stop_after_wins. frameCount receives the new trophy total.
            CaptureState.frameWidth++;
            CaptureState.frameHeight = Intrinsics.areEqual(parsedResult.result.label, "victory")
                    ? CaptureState.frameHeight + 1 : CaptureState.frameHeight;
            CaptureState.frameCount = trophiesAfterResult;
            String brawler = AppPreferences.getBrawler();
            ProbeResult saved = trophyState;
            AppPreferences.putTrophy(brawler, saved.trophies, saved.streak, saved.wins);
            // In queue mode the matching queue entry's trophies and wins are edited in place
            // inside the loaded list. The rotation entry's played count increases when the same
            // brawler is still current, otherwise it restarts at 1. Both values are saved together
            // under the queue's lock.
            if (AppPreferences.getPickMode().equals("queue")) {
                BrawlerQueue brawlerQueue = BrawlerQueue.INSTANCE;
                String string6 = AppPreferences.getBrawler();
                ProbeResult probeResult2 = trophyState;
                int trophies = probeResult2.trophies;
                int wins = probeResult2.wins;
                synchronized (brawlerQueue) {
                    List queue = brawlerQueue.loadQueue();
                    JSONObject entry = null;
                    for (Object item : queue) {
                        if (Intrinsics.areEqual(((JSONObject) item).optString("brawler"), string6)) {
                            entry = (JSONObject) item;
                            break;
                        }
                    }
                    if (entry != null) {
                        entry.put("trophies", trophies).put("wins", wins);
                    }
                    QueueState pending = BrawlerQueue.parseQueueEntry(AppPreferences.getQueueRotation());
                    int played;
                    if (Intrinsics.areEqual(pending.brawler, string6)) {
                        played = pending.played + 1;
                        // Caps the per-rotation counter at 100000 so it stays bounded.
                        if (played > 100000) {
                            played = 100000;
                        }
                    } else {
                        played = 1;
                    }
                    // Builds a fresh rotation object, which drops any other keys the old one had.
                    // Visit name and baseline are copied over only when the stored visit belongs
                    // to this brawler.
                    String responseJson = new JSONObject().put("brawler", string6).put("played", played).toString();
                    JSONObject pending2 = new JSONObject(responseJson);
                    VisitInfo visit = BrawlerQueue.loadVisitInfo();
                    if (Intrinsics.areEqual(visit.name, string6)) {
                        pending2.put("visit_name", visit.name).put("visit_baseline", visit.baseline);
                    }
                    String json = new JSONArray(queue).toString();
                    String rotation = pending2.toString();
                    AppPreferences.saveQueue(json, rotation);
                }
            } else {
                BrawlerQueue.INSTANCE.updateBrawlerStats(AppPreferences.getBrawler(), trophyState.trophies,
                        trophyState.wins);
            }
            // Trophies per hour once at least five minutes (1/12 hour) have passed, otherwise 0.
            // Example: +30 trophies after 0.5 h gives 60.
            int totalDelta = trophyDelta += gained;
            double hours = (nowSeconds - startTime) / 3600.0;
            CaptureState.confidence = hours >= 0.08333333333333333 ? totalDelta / hours : 0.0;
            String label = parsedResult.result.label;
            Integer resultPlace = parsedResult.place;
            // The logged place is one-based; non-showdown results print null for the place.
            DebugLog.INSTANCE.log("Match: " + label + " (place "
                    + String.valueOf(resultPlace != null ? Integer.valueOf(resultPlace.intValue() + 1) : null) + ") "
                    + trophiesBeforeDelta + " -> " + trophiesAfterResult);
        }
        MatchTracker current = matchTracker;
        // Taps the exit once the result screen has held 0.4 s. Right after counting it also waits
        // 0.5 s past trophyReadTime, and taps are at least 3 s apart, so repeated frames of one
        // result screen do not flood taps. A null pendingExit taps nothing.
        if (Intrinsics.areEqual(current.lastScreen, screenState) && nowSeconds - current.lastScreenTime >= 0.4
                && (!matchTracker.handled || !(nowSeconds - trophyReadTime < 0.5))
                && tryCooldown("end_proceed", 3.0, nowSeconds)) {
            ValuePair exitPoint = pendingExit;
            if (exitPoint != null) {
                InputController.tapAt(inputController, ((Number) exitPoint.first).doubleValue(),
                        ((Number) exitPoint.second).doubleValue());
                DebugLog.INSTANCE.log("Result: exit " + (int) ((Number) exitPoint.first).doubleValue() + ","
                        + (int) ((Number) exitPoint.second).doubleValue());
            }
        }
    }

    /**
     * Runs until BotEngine.stopRequested or a stop rule breaks the loop. Each iteration passes
     * health checks and gating states, copies one new frame, classifies it, then plays or
     * navigates. Per-window timing totals feed the perf logs. Every exit path, including crashes,
     * releases input, models, workers and the frame in the finally block.
     */
    public final void runBot() {
        try {
            // Resets the shared status values shown elsewhere before this run starts counting.
            CaptureState.statusText = "-";
            CaptureState.scale = 0.0;
            CaptureState.frameWidth = 0;
            CaptureState.frameHeight = 0;
            CaptureState.confidence = 0.0;
            CaptureState.lastTapX = 0;
            CaptureState.message = "";
            CaptureState.isCapturing = true;
            DebugLog.INSTANCE.log("Bot starting");
            PlusOptions plus = ClockAnchor.plusOptions();
            YoloDetector detector = null;
            ScreenStateDetector screenDetector = null;
            MapVisionWorker worker = null;
            try {
                OrtEnvironment environment = OrtEnvironment.getEnvironment();
                int threads = AppPreferences.getInt(4, "threads");
                // Threads are capped at half the processors, never below 1. Example: 8 cores allow
                // at most 4, so a setting of 6 becomes 4; on 2 cores the cap is 1.
                int maxThreads = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
                if (threads > maxThreads) {
                    threads = maxThreads;
                }
                detector = BackendSelector.loadAdaptive(context, environment, threads, plus.npu, plus.gpu);
                worker = new MapVisionWorker(context);
                String lobbyPathJson = BrawlerConfigs.readAssetText(context, "config/lobby.json");
                AssetManager assetManager = context.getAssets();
                screenDetector = new ScreenStateDetector(assetManager, lobbyPathJson);
                screenDetector.setDetector(new ScreenDetector(context));
                DebugLog.INSTANCE.log("Models loaded: Battle vision 320 + Nimbus map; map=asynchronous, threads="
                        + threads);
            } catch (Throwable err) {
                // Cleanup here mirrors the finally block: any partly built detector, screen
                // detector and worker are closed before returning, because the main try with its
                // finally is never entered on this path.
                CrashReporter2.reportDefault("startup_failed", err, "model", 8);
                CaptureState.message = "model: " + err.getMessage();
                DebugLog.INSTANCE.log("Model load failed: " + err.getMessage());
                closeResources(detector, screenDetector);
                if (worker != null) {
                    worker.close();
                }
                inputController.resetInput();
                screenFrame.release();
                CaptureState.isCapturing = false;
                DebugLog.INSTANCE.log("Bot stopped after model failure");
                return;
            }
            // The analyzer sits in a holder so the MatchStep built each frame and this loop share
            // it, and replacing it (after a backend switch) is seen by both.
            ValueHolder detections = new ValueHolder();
            detections.value = new FrameAnalyzer(detector);
            // Remembers whether the run started on an accelerated backend, so the loop can fall
            // back to CPU once when that option is lost.
            boolean accelerated = plus.npu || plus.gpu;
            LinkedHashMap catalog = BrawlerConfigs.loadBrawlerCatalog(context);
            brawlerSelector = new BrawlerSelector(context, inputController, catalog.keySet());
            AppPreferences.getFloat("gas_confidence", 0.25F);
            InputTuning gasSettings = new InputTuning(3071);
            HeadingPicker gasTracker = new HeadingPicker(gasSettings);
            LevelSelector tuner = new LevelSelector();
            PowerUpTracker abilities = new PowerUpTracker();
            PinStabilityTracker motionTracker = new PinStabilityTracker();
            Strategy strategy = StrategyFactory.forName(AppPreferences.getStrategy());
            CombatBot combat = new CombatBot(strategy, gasTracker);
            PlaybackController dodgeWorker = new PlaybackController(combat.dodger);
            double fpsWindowStart = nowSeconds();
            double perfWindowStart = nowSeconds();
            HealthMonitor healthMonitor = new HealthMonitor();
            String lastState = "unknown";
            long lastLoopMs = 0L;
            long lastFrameSeq = -1L;
            long lastArenaLayout = -1L;
            boolean panelOpen = false;
            double nextStatusLog = 0.0;
            double lastClassify = 0.0;
            double respawnUntil = 0.0;
            double lastMapTime = 0.0;
            int visionSamples = 0;
            int fpsFrames = 0;
            int loopSamples = 0;
            Double waitingSince = null;
            double lastPreview = 0.0;
            double totalPrepareMs = 0.0;
            double totalInferMs = 0.0;
            double totalDecodeMs = 0.0;
            double totalControlsMs = 0.0;
            double totalEntityMs = 0.0;
            double totalAbilityMs = 0.0;
            double totalItemMs = 0.0;
            double totalLoopMs = 0.0;
            try {
                // Each iteration must end by continuing, breaking, or reaching lastState = state
                // at the bottom; early continues skip the timing and fps bookkeeping.
                while (!BotEngine.stopRequested) {
                    double now = nowSeconds();
                    long nowMs = (long) (now * 1000);
                    boolean gameVisible = GameLauncher.isGameOpenWithoutOverlay();
                    boolean captureAlive = CaptureController.isServiceRunning();
                    boolean frameFresh = FrameBuffer.frameAgeMs() <= 1500L;
                    boolean inputReady = XlamAccessibilityService.instance != null || ShellInputReader.sending;
                    // The monitor receives the game, capture, frame-age and input health plus the
                    // last loop duration; a returned issue is reported as a warning and the loop
                    // carries on.
                    HealthIssue issue = healthMonitor.check(nowMs, gameVisible, captureAlive, frameFresh, inputReady,
                            CaptureState.statusText, lastLoopMs);
                    if (issue != null) {
                        DebugLog.INSTANCE.log("Runtime health: " + issue.getClass().getSimpleName());
                        CrashReporter2.report("application_exception", issue, "runtime", "warning");
                    }
                    // nextStatusLog actually holds the time of the last status line, so this
                    // prints at most every 15 s and warns if building the line took over 0.5 s.
                    if (now - nextStatusLog >= 15.0) {
                        double startedAt = nowSeconds();
                        DebugLog.INSTANCE.log("health: state=" + CaptureState.statusText + " frameAge="
                                + FrameBuffer.frameAgeMs() + " seq=" + FrameBuffer.sequence + " input="
                                + CaptureState.inputMode + " viewport=" + FrameBuffer.width + "x"
                                + FrameBuffer.height);
                        if (nowSeconds() - startedAt > 0.5) {
                            DebugLog.INSTANCE.log("Slow health check: " + (int) ((nowSeconds() - startedAt) * 1000)
                                    + " ms");
                        }
                        nextStatusLog = now;
                    }
                    // frameHeight counts victories (incremented in handleResult), so a positive
                    // stop_after_wins ends the run after that many wins.
                    if (AppPreferences.getInt(0, "stop_after_wins") > 0
                            && CaptureState.frameHeight >= AppPreferences.getInt(0, "stop_after_wins")) {
                        DebugLog.INSTANCE.log("Victory limit reached");
                        break;
                    }
                    int stopAfter = AppPreferences.getInt(0, "stop_after");
                    // stop_after is in minutes. Example: 30 stops once more than 1800 s have
                    // passed since startTime.
                    if (stopAfter > 0 && now - startTime > stopAfter * 60.0) {
                        DebugLog.INSTANCE.log("Stop after " + stopAfter + " min");
                        break;
                    }
                    PlusOptions currentPlus = ClockAnchor.plusOptions();
                    // If an NPU or GPU option that was on at startup is no longer granted, a CPU
                    // detector is built with the same thread cap. The analyzer is swapped before
                    // the old detector closes, and combat and classification state are reset.
                    // accelerated goes false so this runs only once.
                    if (accelerated && (plus.npu && !currentPlus.npu || plus.gpu && !currentPlus.gpu)) {
                        // Plus acceleration expired: fall back to a CPU detector.
                        inputController.resetInput();
                        OrtEnvironment environment = OrtEnvironment.getEnvironment();
                        byte[] modelBytes = BrawlerConfigs.readModelBytes(context, "battleVision");
                        List targetNames = BrawlerConfigs.knownTargetNames;
                        int threads = AppPreferences.getInt(4, "threads");
                        int maxThreads = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
                        int threadCount = threads > maxThreads ? maxThreads : threads;
                        YoloDetector cpuDetector = new YoloDetector(environment, modelBytes, targetNames, threadCount,
                                false, true, true);
                        detections.value = new FrameAnalyzer(cpuDetector);
                        detector.close();
                        combat.reset();
                        DebugLog.INSTANCE.log("Plus acceleration ended; continuing Free with CPU");
                        detector = cpuDetector;
                        lastState = "unknown";
                        lastClassify = 0.0;
                        accelerated = false;
                    }
                    // While the panel is open the bot idles: analysis state is dropped, the map
                    // worker is paused, and input is released. panelOpen marks that a full reset
                    // is needed afterwards.
                    if (AppFlags.isEnabled()) {
                        ((FrameAnalyzer) detections.value).clearState();
                        worker.setEnabled(false);
                        inputController.resetInput();
                        CaptureState.setStatusText("panel");
                        sleepMs(300L);
                        panelOpen = true;
                        continue;
                    }
                    // After the panel closes, the shared frame is released and its sequence zeroed
                    // under the capture lock. All battle, menu and timing state is cleared so
                    // decisions restart from a frame captured after the panel.
                    if (panelOpen) {
                        synchronized (FrameBuffer.lock) {
                            Mat current = FrameBuffer.frame;
                            if (current != null) {
                                current.release();
                            }
                            FrameBuffer.frame = null;
                            FrameBuffer.lastUpdateMs = 0L;
                            FrameBuffer.sequence = 0L;
                        }
                        unknownScreenSince = 0.0;
                        lobbyStartTime = 0.0;
                        combat.reset();
                        ScreenDetector menuDetector = screenDetector.detector;
                        if (menuDetector != null) {
                            menuDetector.release();
                        }
                        TargetDetector.reset();
                        dodgeWorker.update(null, now);
                        DebugLog.INSTANCE.log("Panel closed; rebuilding state from a fresh game frame");
                        lastState = "unknown";
                        lastFrameSeq = -1L;
                        panelOpen = false;
                        lastClassify = 0.0;
                        respawnUntil = 0.0;
                        lastMapTime = 0.0;
                        waitingSince = null;
                    }
                    // Refreshes the accessibility service's foreground package at most every 0.75
                    // s.
                    if (tryCooldown("window_identity", 0.75, now)) {
                        XlamAccessibilityService service = XlamAccessibilityService.instance;
                        if (service != null) {
                            service.updateForegroundPackage();
                        }
                    }
                    // While the game needs reopening, input is released and a launch is tried at
                    // most every 15 s. A successful launch recreates the selector and clears
                    // selection, lobby and battle state; lastClassify is set to now rather than 0.
                    if (GameLauncher.shouldAutoRestart(context)) {
                        inputController.resetInput();
                        CaptureState.setStatusText("reopening_game");
                        if (tryCooldown("reopen_game", 15.0, now) && GameLauncher.launchGame(context)) {
                            brawlerSelector = new BrawlerSelector(context, inputController, catalog.keySet());
                            brawlerSelected = false;
                            lobbyStartTime = 0.0;
                            unknownScreenSince = 0.0;
                            combat.reset();
                            ((FrameAnalyzer) detections.value).clearState();
                            DebugLog.INSTANCE.log("Game reopened after returning to the launcher; selection and battle state reset");
                            lastState = "unknown";
                            lastClassify = now;
                            lastMapTime = 0.0;
                        }
                        sleepMs(300L);
                        continue;
                    }
                    // Portrait frames, frames older than 1.5 s and missing input access each pause
                    // analysis and retry after a short sleep; only the no_access case leaves input
                    // untouched.
                    if (FrameBuffer.portrait) {
                        ((FrameAnalyzer) detections.value).clearState();
                        worker.setEnabled(false);
                        CaptureState.setStatusText("portrait");
                        inputController.resetInput();
                        sleepMs(300L);
                        continue;
                    }
                    if (FrameBuffer.frameAgeMs() > 1500L) {
                        ((FrameAnalyzer) detections.value).clearState();
                        worker.setEnabled(false);
                        CaptureState.setStatusText("no_frame");
                        inputController.resetInput();
                        sleepMs(200L);
                        continue;
                    }
                    if (!InputController.isReady()) {
                        ((FrameAnalyzer) detections.value).clearState();
                        worker.setEnabled(false);
                        CaptureState.setStatusText("no_access");
                        sleepMs(300L);
                        continue;
                    }
                    long frameSequence = FrameBuffer.sequence;
                    // Waits about 12 ms when capture has not produced a new sequence, so each
                    // frame is analyzed once.
                    if (frameSequence == lastFrameSeq) {
                        sleepMs(12L);
                        continue;
                    }
                    CaptureStamp stamp;
                    // Copies under the same lock capture uses. The stamp keeps sequence, time and
                    // layout revision of exactly the copied frame, so later cache checks and dodge
                    // timing refer to that frame.
                    synchronized (FrameBuffer.lock) {
                        Mat current = FrameBuffer.frame;
                        if (current == null) {
                            stamp = null;
                        } else {
                            current.copyTo(screenFrame);
                            stamp = new CaptureStamp(FrameBuffer.sequence, FrameBuffer.time,
                                    FrameBuffer.layoutRevision);
                        }
                    }
                    // Recorded even when no frame was available, so a null frame with an unchanged
                    // sequence does not retry until the sequence moves.
                    lastFrameSeq = frameSequence;
                    if (stamp == null) {
                        sleepMs(50L);
                        continue;
                    }
                    inputController.setHoldFrame(stamp.layoutRevision);
                    long layoutRevision = stamp.layoutRevision;
                    // A new layout revision means control positions may have moved, so input,
                    // combat, analyzer, dodge and menu state are rebuilt and the next frame is
                    // fully classified.
                    if (lastArenaLayout != layoutRevision) {
                        inputController.resetInput();
                        combat.reset();
                        ((FrameAnalyzer) detections.value).clearState();
                        dodgeWorker.update(null, now);
                        ScreenDetector menuDetector = screenDetector.detector;
                        if (menuDetector != null) {
                            menuDetector.release();
                        }
                        DebugLog.INSTANCE.log("Game layout changed; rebuilding controls and battle state");
                        lastArenaLayout = layoutRevision;
                        lastState = "unknown";
                        lastClassify = 0.0;
                        waitingSince = null;
                        respawnUntil = 0.0;
                        lastMapTime = 0.0;
                    }
                    // Installed every frame so the screen detector's fallback works on this
                    // frame's stamp and the shared analyzer.
                    screenDetector.setFallbackDetector(new MatchStep(detections, stamp, this, 0));
                    // On a brawler change the OCR calibration and pending reading are cleared, and
                    // the new brawler's stored stats replace trophyState and the displayed count.
                    if (!Intrinsics.areEqual(currentBrawler, AppPreferences.getBrawler())) {
                        currentBrawler = AppPreferences.getBrawler();
                        trophyCalibrated = false;
                        pendingTrophyRead = null;
                        pendingTrophyCount = 0;
                        lobbyStartTime = 0.0;
                        trophyReadTime = 0.0;
                        CaptureState.frameCount = (trophyState = loadTrophyState(AppPreferences.getBrawler())).trophies;
                        combat.strategy = StrategyFactory.forName(AppPreferences.getStrategy());
                    }
                    // A new start_trophies_rev means the user entered a starting count; it
                    // overwrites the tracked trophies but keeps streak and wins, and is persisted
                    // at once.
                    if (trophyRevision != AppPreferences.getInt(0, "start_trophies_rev")) {
                        trophyRevision = AppPreferences.getInt(0, "start_trophies_rev");
                        trophyState.trophies = AppPreferences.getInt(0, "start_trophies");
                        String brawler = AppPreferences.getBrawler();
                        ProbeResult state = trophyState;
                        AppPreferences.putTrophy(brawler, state.trophies, state.streak, state.wins);
                        CaptureState.frameCount = trophyState.trophies;
                    }
                    // Strategy, charge level and direction count are re-read every frame, so
                    // preference edits apply without restarting. The direction count comes from
                    // the profile named by thinking_mode, default medium.
                    combat.strategy = StrategyFactory.forName(AppPreferences.getStrategy());
                    combat.setChargeLevel(AppPreferences.getWorkMode());
                    combat.setDirectionCount(((Profile) CapacityCalc.getOrFail(LevelSelector.PROFILES,
                            AppPreferences.getString("thinking_mode", "medium"))).getDirections());
                    BrawlerSelector selector = brawlerSelector;
                    // While a selection is running it owns the frame. A non-empty stopMessage ends
                    // the whole run. Finishing marks the brawler selected, resets gamesPlayed and
                    // the lobby timer, and in queue mode records the chosen name.
                    if (selector.active) {
                        selector.step(screenFrame, screenDetector, now);
                        CaptureState.setStatusText("brawler_selection");
                        if (selector.stopMessage.length() > 0) {
                            CrashReporter2.reportDefault("brawler_selection_failed", selector.getFailure(), "ui", 8);
                            CaptureState.message = selector.stopMessage;
                            break;
                        }
                        if (!selector.active) {
                            brawlerSelected = true;
                            gamesPlayed = 0;
                            lobbyStartTime = 0.0;
                            if (Intrinsics.areEqual(AppPreferences.getPickMode(), "queue")) {
                                BrawlerQueue.INSTANCE.setCurrentBrawler(selector.getSelectedName());
                            }
                            lastState = "unknown";
                        }
                        sleepMs(100L);
                        continue;
                    }
                    String state;
                    boolean wasMatch = Intrinsics.areEqual(lastState, "match");
                    double sinceClassify;
                    // Keep the match state between full screen classifications.
                    if (wasMatch && !((sinceClassify = now - lastClassify) > 3.0)
                            && (waitingSince == null || !(now - waitingSince > 1.5) || !(sinceClassify > 1.0))) {
                        state = lastState;
                    } else {
                        double classifyStart = nowSeconds();
                        state = screenDetector.detectState(screenFrame);
                        if (Intrinsics.areEqual(state, "match")) {
                            FrameAnalyzer prefetched = (FrameAnalyzer) detections.value;
                            // A result counts as prefetched only when the analyzer's
                            // lastMatchTimestamp equals this frame's sequence.
                            ValuePair cached = prefetched.lastMatchTimestamp == stamp.sequence
                                    ? new ValuePair(prefetched.detections, prefetched.taggedDetections) : null;
                            if (cached != null && tryCooldown("battle_recovered", 5.0, now)) {
                                DebugLog.INSTANCE.log("Battle recovered from visible player health, body and controls");
                            }
                        }
                        if (nowSeconds() - classifyStart > 0.5) {
                            DebugLog.INSTANCE.log("Slow screen recognition: "
                                    + (int) ((nowSeconds() - classifyStart) * 1000) + " ms, state=" + state);
                        }
                        // Leaving a match clears combat state and map time so the next match
                        // starts without stale plans.
                        if (Intrinsics.areEqual(lastState, "match") && !Intrinsics.areEqual(state, "match")) {
                            combat.reset();
                            lastMapTime = 0.0;
                        }
                        lastClassify = now;
                    }
                    worker.setEnabled(Intrinsics.areEqual(state, "match"));
                    // Analyzer state is kept only for match and battle_pending, so results from an
                    // earlier battle are not reused elsewhere.
                    if (!Intrinsics.areEqual(state, "match") && !Intrinsics.areEqual(state, "battle_pending")) {
                        ((FrameAnalyzer) detections.value).clearState();
                    }
                    boolean inMatch = Intrinsics.areEqual(state, "match");
                    // Control detection follows the match state. Each toggle bumps areaVersion,
                    // and leaving a match drops the cached joystick and attack controls.
                    if (TouchControlDetector.enabled != inMatch) {
                        TouchControlDetector.enabled = inMatch;
                        TouchControlDetector.areaVersion++;
                        if (!inMatch) {
                            TouchControlDetector.movementJoystick = null;
                            TouchControlDetector.attackControl = null;
                            TouchControlDetector.attackStart = null;
                            TouchControlDetector.lastDetectTimeMs = 0L;
                        }
                    }
                    CaptureState.setStatusText(state);
                    // Outside a match, camera tracking, target detection and the match tracker's
                    // battle time are cleared and input is released before handleScreen acts, so
                    // no drag or held attack leaks into menu taps.
                    if (!Intrinsics.areEqual(state, "match")) {
                        dodgeWorker.update(null, now);
                        ShiftTracker tracker = trackingState;
                        tracker.lastTime = 0.0;
                        tracker.history.clear();
                        tracker.offset = new Point3(0.0, 0.0);
                        tracker.previousFrame.release();
                        TargetDetector.reset();
                        matchTracker.lastBattleTime = null;
                        inputController.endJoystick();
                        inputController.attack(Stance.HOLD_UP, null);
                        handleScreen(state, screenFrame, screenDetector, now);
                        sleepMs(150L);
                        waitingSince = null;
                    } else {
                        // Entering or staying in a match drops menu detector state and ends any
                        // lobby visit. The brawler config falls back to the first catalog entry
                        // when the selected name is unknown.
                        ScreenDetector menuDetector = screenDetector.detector;
                        if (menuDetector != null) {
                            menuDetector.release();
                        }
                        lobbyStartTime = 0.0;
                        BrawlerInfo config = (BrawlerInfo) catalog.get(AppPreferences.getBrawler());
                        if (config == null) {
                            config = (BrawlerInfo) ListUtils.first(catalog.values());
                        }
                        // Publishes a 320x180 preview bitmap at most every 3 s; the temporary Mat
                        // is released even if conversion throws.
                        if (now - lastPreview >= 3.0) {
                            Mat preview = new Mat();
                            try {
                                Imgproc.resize(screenFrame, preview, new Size(320.0, 180.0));
                                Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
                                Utils.matToBitmap(preview, bitmap);
                                CaptureState.setLatestBitmap(bitmap);
                            } finally {
                                preview.release();
                            }
                            lastPreview = now;
                        }
                        long startNs = System.nanoTime();
                        // Drops the GPU inference path once the GPU option is no longer granted,
                        // even mid-run.
                        if (detector.getGpuInference() != null && !ClockAnchor.plusOptions().gpu) {
                            BattleVisionModel gpuDelegate = detector.getGpuInference();
                            if (gpuDelegate != null) {
                                gpuDelegate.close();
                            }
                            detector.setGpuInference(null);
                        }
                        // Reuse detections prefetched for this very frame, if any.
                        FrameAnalyzer prefetched = (FrameAnalyzer) detections.value;
                        ValuePair cached = prefetched.lastMatchTimestamp == stamp.sequence
                                ? new ValuePair(prefetched.detections, prefetched.taggedDetections) : null;
                        List entities;
                        // Prefetched entities and controls are reused when present; otherwise
                        // detection runs here, keeping at most 100 entities, using the
                        // entity_confidence preference (default 0.35) with 0.45 as the second
                        // threshold.
                        if (cached == null || (entities = (List) cached.component1()) == null) {
                            entities = ListUtils.take(detector.detect(screenFrame,
                                    AppPreferences.getFloat("entity_confidence", 0.35F), 0.45), 100);
                        }
                        // The detector's own stage timings are added whether or not a prefetch was
                        // used, so these averages reflect the detector's last run.
                        totalPrepareMs += detector.getPreprocessMs();
                        totalInferMs += detector.getInferenceMs();
                        totalDecodeMs += detector.getPostprocessMs();
                        double controlsStart = nowSeconds();
                        List controls;
                        if (cached == null || (controls = (List) cached.component2()) == null) {
                            controls = TargetDetector.detect(screenFrame, entities);
                        }
                        double controlsMs;
                        if (cached != null) {
                            controlsMs = ((FrameAnalyzer) detections.value).matchMs;
                        } else {
                            controlsMs = (nowSeconds() - controlsStart) * 1000;
                        }
                        totalControlsMs += controlsMs;
                        if (nowSeconds() - controlsStart > 0.5) {
                            DebugLog.INSTANCE.log("Slow control recognition: "
                                    + (int) ((nowSeconds() - controlsStart) * 1000) + " ms");
                        }
                        // Entity time is the prefetch's inference plus matching time when cached,
                        // otherwise wall time since startNs in milliseconds.
                        totalEntityMs += cached != null
                                ? ((FrameAnalyzer) detections.value).getInferenceMs()
                                        + ((FrameAnalyzer) detections.value).matchMs
                                : (System.nanoTime() - startNs) / 1E06;
                        visionSamples++;
                        // Without a prefetch and without a match banner, a battle caption on
                        // screen starts a 1 s respawn window. A banner or a prefetch clears the
                        // window.
                        if (cached == null) {
                            if (!FrameAnalyzer.hasMatchBanner(screenFrame, entities)) {
                                if (screenDetector.dialogDetector.hasBattlePerceptionCaption(screenFrame)) {
                                    respawnUntil = now + 1.0;
                                }
                            } else {
                                respawnUntil = 0.0;
                            }
                        } else {
                            respawnUntil = 0.0;
                        }
                        // During the respawn window all battle input and control tracking stop,
                        // dodge state is cleared with the frame time, and waitingSince records
                        // when waiting began.
                        if (now < respawnUntil) {
                            worker.setEnabled(false);
                            if (TouchControlDetector.enabled) {
                                TouchControlDetector.enabled = false;
                                TouchControlDetector.areaVersion++;
                                TouchControlDetector.movementJoystick = null;
                                TouchControlDetector.attackControl = null;
                                TouchControlDetector.attackStart = null;
                                TouchControlDetector.lastDetectTimeMs = 0L;
                            }
                            dodgeWorker.update(null, stamp.time);
                            matchTracker.lastBattleTime = null;
                            inputController.resetInput();
                            waitingSince = waitingSince == null ? Double.valueOf(now) : waitingSince;
                            if (tryCooldown("respawning", 3.0, now)) {
                                DebugLog.INSTANCE.log("Battle: waiting for respawn");
                            }
                            sleepMs(100L);
                            lastState = state;
                            continue;
                        }
                        PlusOptions options = ClockAnchor.plusOptions();
                        Point3 cameraShift;
                        // Camera and map shifts are computed only when predictive aim or bush mode
                        // is on. The map shift uses the map snapshot's time, so older map boxes
                        // are moved by the camera motion since they were seen.
                        if (!options.predictiveAim && !options.bushMode) {
                            cameraShift = null;
                        } else {
                            cameraShift = trackingState.track(screenFrame, stamp.time);
                        }
                        combat.setTarget(cameraShift);
                        Observation snapshot = worker.state;
                        Point3 mapShift;
                        if (!options.predictiveAim && !options.bushMode) {
                            mapShift = null;
                        } else {
                            mapShift = trackingState.offsetAt(snapshot.time);
                        }
                        List walls = offsetList(mapShift, snapshot.walls);
                        boolean mapVision = options.bushMode;
                        List empty = EmptyList.INSTANCE;
                        List water;
                        // In bush mode without a shift, water is left out instead of using
                        // unshifted boxes.
                        if (mapVision && mapShift == null) {
                            water = empty;
                        } else {
                            water = offsetList(mapShift, snapshot.water);
                        }
                        Observation shifted = Observation.copy(snapshot, 0.0, walls, offsetList(mapShift, snapshot.bushes),
                                null, 0.0, water, 25);
                        // True only when the worker produced a newer map since the last frame; it
                        // tells combat whether to use map deltas.
                        boolean mapUpdated = shifted.time > lastMapTime;
                        ArrayList blockers = new ArrayList();
                        for (Object item : entities) {
                            // Detections with class id 11 are treated as obstacles alongside map
                            // walls.
                            if (((Detection) item).getClassId() == 11) {
                                blockers.add(item);
                            }
                        }
                        ArrayList blockerBoxes = new ArrayList(CollectionsKt.collectionSizeOrDefault(blockers, 10));
                        for (Detection blocker : (ArrayList<Detection>) blockers) {
                            blockerBoxes.add(blocker.getBox());
                        }
                        // Map walls, water and bushes are used only while the map snapshot is
                        // under 2.5 s old, and gas boxes only while under 1.0 s old; older data is
                        // replaced by an empty list.
                        List obstacles = ListUtils.plus(blockerBoxes,
                                nowSeconds() - shifted.time < 2.5 ? shifted.walls : empty);
                        List waterBoxes = nowSeconds() - shifted.time < 2.5 ? shifted.water : empty;
                        List bushBoxes = nowSeconds() - shifted.time < 2.5 ? shifted.bushes : empty;
                        lastMapTime = shifted.time;
                        AppPreferences.loadGasParams(gasTracker.config);
                        // Gas parameters are reloaded every frame. With avoidance off, the
                        // tracker's grid, heading and blocked flag are cleared so no stale gas
                        // steers movement.
                        if (AppPreferences.getBoolean("gas_avoidance", true)) {
                            List gasBoxes = nowSeconds() - shifted.gasTime < 1.0 ? shifted.gas : empty;
                            gasTracker.updateGrid(ListUtils.plus(TargetDetector.contourRects, gasBoxes), nowSeconds());
                        } else {
                            gasTracker.occupancy = 0.0;
                            gasTracker.gridStamp = 0.0;
                            gasTracker.grid = null;
                            gasTracker.lastHeading = null;
                            gasTracker.blocked = false;
                        }
                        double abilityStart = nowSeconds();
                        abilities.processFrame(screenFrame, abilityStart);
                        totalAbilityMs = (nowSeconds() - abilityStart) * 1000 + totalAbilityMs;
                        if (nowSeconds() - abilityStart > 0.5) {
                            DebugLog.INSTANCE.log("Slow ability recognition: "
                                    + (int) ((nowSeconds() - abilityStart) * 1000) + " ms");
                        }
                        // Readiness is evaluated at the time the ability scan started, matching
                        // the timestamp given to processFrame.
                        boolean superReady = abilities.canFire("super", abilityStart);
                        boolean gadgetReady = abilities.canFire("gadget", abilityStart);
                        boolean hyperReady = abilities.canFire("hypercharge", abilityStart);
                        List crates;
                        // With powerBoxes on, boxes are detected every frame; otherwise only on
                        // frames whose controls include class id 10.
                        if (!options.powerBoxes) {
                            // Without crate vision, only look for crates when a crate control is visible.
                            crates = empty;
                            for (Object control : controls) {
                                if (((Detection) control).getClassId() == 10) {
                                    crates = FrameDetector.detectBoxes(screenFrame);
                                    break;
                                }
                            }
                        } else {
                            crates = FrameDetector.detectBoxes(screenFrame);
                        }
                        TileMap observation = RegionSelector.selectRegions(controls, obstacles, bushBoxes, waterBoxes,
                                crates);
                        double decisionStart = nowSeconds();
                        dodgeWorker.update(observation, stamp.time);
                        double itemStart = nowSeconds();
                        combat.setConfig(ClockAnchor.plusOptions());
                        // Combat sees the detected boxes only when its current config has
                        // powerBoxes on.
                        combat.setObstacles(combat.config.powerBoxes ? crates : empty);
                        totalItemMs = (nowSeconds() - itemStart) * 1000 + totalItemMs;
                        combat.setUseDelta(mapUpdated);
                        Box playerBox;
                        if (observation != null) {
                            playerBox = observation.player();
                        } else {
                            playerBox = null;
                        }
                        // Holding comes from the motion tracker around the player box, which may
                        // be null when there is no observation.
                        combat.setHolding(motionTracker.update(screenFrame, playerBox, now));
                        PlayAction decision = combat.decideAction(observation, config,
                                new AbilityState(superReady, gadgetReady, hyperReady), decisionStart);
                        if (nowSeconds() - decisionStart > 0.5) {
                            DebugLog.INSTANCE.log("Slow battle decision: "
                                    + (int) ((nowSeconds() - decisionStart) * 1000) + " ms");
                        }
                        CaptureState.lastTapX = combat.getTurnCount();
                        // Logs a summary of the decision at most every 2 s.
                        if (tryCooldown("decision", 2.0, now)) {
                            String style = AppPreferences.getStrategy();
                            Box player;
                            if (observation != null) {
                                player = observation.player();
                            } else {
                                player = null;
                            }
                            int enemyCount;
                            List enemyList;
                            if (observation != null && (enemyList = observation.enemies()) != null) {
                                enemyCount = enemyList.size();
                            } else {
                                enemyCount = 0;
                            }
                            String intent = combat.lastActionLabel;
                            if (intent == null) {
                                intent = combat.movePlanner.behavior;
                            }
                            Point3 move = decision.move;
                            Stance attack = decision.attack;
                            Point3 aim = decision.aim;
                            int crateCount = combat.getObstacles().size();
                            PlusOptions combatPlus = combat.config;
                            ValuePair attackControl = TargetDetector.getDetection("attack");
                            DebugLog.INSTANCE.log("battle: style=" + style + " player=" + player + " enemies="
                                    + enemyCount + " intent=" + intent + " move=" + move + " attack=" + attack
                                    + " aim=" + aim + " crates=" + crateCount + " plus=" + combatPlus + " control="
                                    + attackControl);
                        }
                        // While the decision reports dead, waitingSince marks when waiting began.
                        // After 0.5 s input is released and ClockAnchor rechecked. A HOLD_UP
                        // attack is still sent to release any held attack. After 25 s the screen
                        // is fully reclassified, which can move the loop out of match.
                        if (decision.getDead()) {
                            matchTracker.lastBattleTime = null;
                            if (waitingSince == null) {
                                waitingSince = now;
                            }
                            if (now - waitingSince > 0.5) {
                                inputController.resetInput();
                                ClockAnchor.recheck();
                            }
                            Stance attack = decision.attack;
                            Stance holdUp = Stance.HOLD_UP;
                            if (attack == holdUp) {
                                inputController.attack(holdUp, null);
                            }
                            if (now - waitingSince > 25.0) {
                                state = screenDetector.detectState(screenFrame);
                                lastClassify = now;
                            }
                        } else {
                            ((FrameAnalyzer) detections.value).recordSample(stamp.sequence, stamp.time);
                            // A live battle frame is recorded in the analyzer and the match
                            // tracker, then movement and attack are applied, with a null move
                            // treated as a centred joystick.
                            matchTracker.onBattleFrame(now);
                            Point3 move = decision.move;
                            if (move == null) {
                                move = new Point3(0.0, 0.0);
                            }
                            inputController.moveJoystick(move);
                            inputController.attack(decision.attack, decision.aim);
                            boolean idle;
                            // Idle means no enemies, not holding and no action, with gas covering
                            // under 1% of a square around the player padded by three cube sizes
                            // per side. Example: coverage 0.005 is idle; 0.02 is not.
                            if (observation != null && observation.enemies().isEmpty() && !combat.isHolding()
                                    && !decision.hasAction()) {
                                OccupancyGrid gasMap = gasTracker.getGrid();
                                double coverage;
                                if (gasMap != null) {
                                    double margin = combat.cubeSize * 3;
                                    coverage = gasMap.occupiedFraction(observation.player().left - margin,
                                            observation.player().top - margin,
                                            margin + observation.player().right,
                                            margin + observation.player().bottom);
                                } else {
                                    coverage = 0.0;
                                }
                                idle = coverage < 0.01;
                            } else {
                                idle = false;
                            }
                            // Taps the point returned by detect. Idle state and the idleEmotes
                            // option are passed to it, and a null result taps nothing.
                            Point3 pin = clientConnection.detect(screenFrame, nowSeconds(), idle,
                                    combat.config.idleEmotes);
                            if (pin != null) {
                                InputController.tapAt(inputController, pin.getX(), pin.getY());
                                DebugLog.INSTANCE.log("Idle pin: confirmed control " + (int) pin.getX() + ","
                                        + (int) pin.getY());
                            }
                            // Each requested ability is tapped only if the tracker hands back a
                            // press point; hypercharge is tried before super and gadget.
                            if (decision.useHyper) {
                                ValuePair press = abilities.take("hypercharge", nowSeconds());
                                if (press != null) {
                                    InputController.tapAt(inputController, ((Number) press.component1()).doubleValue(),
                                            ((Number) press.component2()).doubleValue());
                                    DebugLog.INSTANCE.log("Ability input: hypercharge");
                                }
                            }
                            if (decision.useSuper) {
                                ValuePair press = abilities.take("super", nowSeconds());
                                if (press != null) {
                                    InputController.tapAt(inputController, ((Number) press.component1()).doubleValue(),
                                            ((Number) press.component2()).doubleValue());
                                    DebugLog.INSTANCE.log("Ability input: super");
                                }
                            }
                            if (decision.useGadget) {
                                ValuePair press = abilities.take("gadget", nowSeconds());
                                if (press != null) {
                                    InputController.tapAt(inputController, ((Number) press.component1()).doubleValue(),
                                            ((Number) press.component2()).doubleValue());
                                    DebugLog.INSTANCE.log("Ability input: gadget");
                                }
                            }
                            waitingSince = null;
                        }
                    }
                    // Loop duration excludes time spent before this iteration started, and is
                    // stored for the next health check. The tuner only learns from match frames.
                    fpsFrames++;
                    double loopSeconds = nowSeconds() - now;
                    lastLoopMs = (long) (loopSeconds * 1000);
                    if (Intrinsics.areEqual(state, "match")) {
                        tuner.update(AppPreferences.getString("thinking_mode", "medium"), loopSeconds, nowSeconds());
                    }
                    totalLoopMs = loopSeconds * 1000.0 + totalLoopMs;
                    loopSamples++;
                    // Every 30 s the averages are logged, then all totals and sample counts reset.
                    // averageMs returns 0 for a window with no vision samples.
                    if (nowSeconds() - perfWindowStart >= 30.0) {
                        int loopMs = averageMs(loopSamples, totalLoopMs);
                        int entityMs = averageMs(visionSamples, totalEntityMs);
                        int mapAgeMs = (int) ((nowSeconds() - worker.state.time) * 1000);
                        int gasPixels = TargetDetector.contourRects.size();
                        String fps = String.format("%.1f", CaptureState.scale);
                        int gasEscapes = CaptureState.lastTapX;
                        String intent = combat.lastActionLabel;
                        if (intent == null) {
                            intent = combat.movePlanner.behavior;
                        }
                        DebugLog.INSTANCE.log("perf: loop " + loopMs + " ms, entity " + entityMs + " ms, map age "
                                + mapAgeMs + " ms, gas pixels " + gasPixels + ", fps " + fps + ", gas escapes "
                                + gasEscapes + ", intent " + intent);
                        String thinkingMode = AppPreferences.getString("thinking_mode", "medium");
                        String recommended = tuner.getPendingLevel();
                        if (recommended == null) {
                            recommended = "measuring";
                        }
                        DebugLog.INSTANCE.log("Thinking " + thinkingMode + ", recommended " + recommended
                                + ", capacity " + tuner.getEstimate());
                        DebugLog.INSTANCE.log("vision: prepare=" + averageMs(visionSamples, totalPrepareMs) + " run="
                                + averageMs(visionSamples, totalInferMs) + " decode="
                                + averageMs(visionSamples, totalDecodeMs) + " controls="
                                + averageMs(visionSamples, totalControlsMs) + " abilities="
                                + averageMs(visionSamples, totalAbilityMs) + " items="
                                + averageMs(visionSamples, totalItemMs) + " ms");
                        TrackingStep dodgeStats = combat.dodger.getObservation();
                        DebugLog.INSTANCE.log("dodge: frames=" + dodgeWorker.frames() + " processingMs="
                                + (int) dodgeWorker.processingMs() + " camera=" + dodgeStats.isCameraOk() + " response="
                                + dodgeStats.getResponse() + " tracks=" + dodgeStats.tracks.size() + " threats="
                                + dodgeStats.threats.size() + " selected=" + combat.getDodgeCount() + " reason="
                                + combat.dodger.status);
                        String inputMode = CaptureState.inputMode;
                        DebugLog.INSTANCE.log("input=" + inputMode + " shellSent=" + ShellInputReader.sentCount()
                                + " reconnects=" + ShellInputReader.reconnects() + " "
                                + GestureStats.INSTANCE.summary());
                        perfWindowStart = nowSeconds();
                        totalPrepareMs = 0.0;
                        totalInferMs = 0.0;
                        totalDecodeMs = 0.0;
                        totalControlsMs = 0.0;
                        totalEntityMs = 0.0;
                        totalAbilityMs = 0.0;
                        totalItemMs = 0.0;
                        totalLoopMs = 0.0;
                        visionSamples = 0;
                        loopSamples = 0;
                    }
                    // Frame rate over windows of at least 2 s, stored in CaptureState.scale.
                    // Example: 50 frames in 2.5 s gives 20.
                    double fpsElapsed = now - fpsWindowStart;
                    if (fpsElapsed >= 2.0) {
                        CaptureState.scale = fpsFrames / fpsElapsed;
                        fpsWindowStart = now;
                        fpsFrames = 0;
                    }
                    lastState = state;
                }
            } catch (Throwable err) {
                // Any error ends the run; its message, or the class name when there is none, is
                // shown through CaptureState.message before cleanup runs.
                CrashReporter2.reportDefault("runtime_crash", err, null, 12);
                String message = err.getMessage();
                CaptureState.message = message == null ? err.getClass().getSimpleName() : message;
                DebugLog.INSTANCE.log("Bot crashed: " + err.getClass().getSimpleName() + ": " + err.getMessage());
            } finally {
                // Runs on every exit. It disables control detection, stops an unfinished
                // selection, releases input, closes all models and workers and the frame copy,
                // then clears isCapturing last.
                if (TouchControlDetector.enabled) {
                    TouchControlDetector.enabled = false;
                    TouchControlDetector.areaVersion++;
                    TouchControlDetector.movementJoystick = null;
                    TouchControlDetector.attackControl = null;
                    TouchControlDetector.attackStart = null;
                    TouchControlDetector.lastDetectTimeMs = 0L;
                }
                BrawlerSelector selector = brawlerSelector;
                if (selector != null && selector.active) {
                    selector.stop("");
                }
                inputController.resetInput();
                closeResources(detector, screenDetector);
                worker.close();
                dodgeWorker.close();
                screenFrame.release();
                CaptureState.isCapturing = false;
                DebugLog.INSTANCE.log("Bot stopped");
            }
        } catch (Throwable error) {
            // Exceptions thrown by the cleanup itself reach here and are rethrown unchanged.
            throw sneakyThrow(error);
        }
    }

    /**
     * Closes the pin detector and shift tracker first, then the two optional detectors; each
     * optional close has its own catch so one failing close cannot skip the next.
     */
    public final void closeResources(YoloDetector yoloDetector, ScreenStateDetector screenStateDetector) {
        clientConnection.close();
        trackingState.close();
        if (yoloDetector != null) {
            try {
                yoloDetector.close();
            } catch (Throwable throwable) {
                // Shutdown must release the screen detector even if an inference detector fails to close.
            }
        }
        if (screenStateDetector != null) {
            try {
                screenStateDetector.release();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Acts on one classified non-match screen. Most screens get a cooldown-limited tap. The lobby
     * path also runs brawler selection, stable trophy OCR, switching and the match start. The
     * unknown path tries OCR buttons and then a popup close. end_ screens go to handleResult.
     */
    public final void handleScreen(String screenState, Mat frame, ScreenStateDetector screenStateDetector,
            double nowSeconds) throws OrtException, IOException, JSONException {
        String result = screenState;
        // Leaving the lobby ends the visit and leaving unknown ends the unknown timer, so both
        // restart from zero on return.
        if (!screenState.equals("lobby")) {
            lobbyStartTime = 0.0;
        }
        if (!screenState.equals("unknown")) {
            unknownScreenSince = 0.0;
        }
        if (screenState.equals("mobile_menu")) {
            ScreenDetector screenDetector = screenStateDetector.detector;
            Detection coords = screenDetector != null ? screenDetector.stableCandidate : null;
            // Taps the menu model's stable candidate; each class id has its own 1.6 s cooldown
            // key.
            if (coords != null && tryCooldown(HashUtils.keyFor(coords.classId, "mobile_menu_"), 1.6, nowSeconds)) {
                inputController.resetInput();
                InputController.tapAt(inputController, coords.box.centerX(), coords.box.centerY());
                Object name = ScreenDetector.labels.get(coords.classId);
                int x = (int) coords.box.centerX();
                int y = (int) coords.box.centerY();
                DebugLog.INSTANCE.log("Menu vision: " + name + " at " + x + "," + y);
            }
        } else if (screenState.equals("lobby")) {
            // The yellow button match is preferred; otherwise the menu model's matched candidate
            // centre is used. With neither, the visit is reset and nothing else happens this
            // frame.
            ValuePair yellowMarker = EvidenceMatcher.findYellowButton(frame);
            ScreenDetector screenDetector = screenStateDetector.detector;
            Detection lobbyDetection = screenDetector != null ? screenDetector.matchedCandidate : null;
            ValuePair playPoint;
            if (yellowMarker == null) {
                if (lobbyDetection != null) {
                    Box box = lobbyDetection.box;
                    playPoint = box != null ? new ValuePair(box.centerX(), box.centerY()) : null;
                } else {
                    playPoint = null;
                }
            } else {
                playPoint = yellowMarker;
            }
            if (playPoint == null) {
                lobbyStartTime = 0.0;
                trophyReadings.clear();
                return;
            }
            // Before anything else, an unselected brawler is chosen when a brawler is locked or
            // the pick mode is not manual. Queue mode takes the queue's next brawler, and an
            // exhausted queue stops the bot.
            if (!brawlerSelected && (AppPreferences.getLockedBrawler().length() > 0
                    || !AppPreferences.getPickMode().equals("manual"))) {
                String next;
                if (AppPreferences.getPickMode().equals("queue")) {
                    next = BrawlerQueue.INSTANCE.nextBrawler();
                } else {
                    next = AppPreferences.getLockedBrawler();
                    if (next.length() <= 0) {
                        next = null;
                    }
                }
                if (AppPreferences.getPickMode().equals("queue") && next == null) {
                    DebugLog.INSTANCE.log("All queue targets reached");
                    BotEngine.stopRequested = true;
                    return;
                }
                brawlerSelector.start(nowSeconds, next, AppPreferences.getPickMode(), null);
                return;
            }
            // The first lobby frame with a Play point starts the visit and restarts the OCR.
            if (lobbyStartTime == 0.0) {
                lobbyStartTime = nowSeconds;
                trophyReadDone = false;
                trophyReadings.clear();
            }
            // OCR starts 1.2 s into the visit and repeats at most every 0.6 s until a reading is
            // accepted.
            if (!trophyReadDone && nowSeconds - lobbyStartTime > 1.2 && nowSeconds - lastTrophyOcrTime > 0.6) {
                lastTrophyOcrTime = nowSeconds;
                Integer screenTrophies = FrameTextReader.readNumber(frame, FrameTextReader.TIME_REGION);
                // The second reading is only shown in the log, as ? when absent.
                Object account = FrameTextReader.readNumber(frame, FrameTextReader.SCORE_REGION);
                if (screenTrophies != null) {
                    trophyReadings.add(screenTrophies);
                }
                // Accept a reading only after two identical consecutive OCR results.
                if (trophyReadings.size() >= 2
                        && ListUtils.distinctValues(ListUtils.takeLast(2, trophyReadings)).size() == 1) {
                    int number = ((Number) ListUtils.lastItem(trophyReadings)).intValue();
                    int tracked = trophyState.trophies;
                    // Readings above 9999 are not applied to trophies, but still end the OCR for
                    // this visit.
                    if (number <= 9999) {
                        // The first accepted reading for a brawler replaces the tracked count
                        // outright, whatever the difference.
                        if (!trophyCalibrated) {
                            trophyCalibrated = true;
                            if (number != tracked) {
                                DebugLog.INSTANCE.log("Trophies read from the screen: " + number + " (tracked " + tracked
                                        + "), account " + String.valueOf(account == null ? "?" : account));
                            }
                            setTrophies(number);
                        } else {
                            int difference = number - tracked;
                            // Differences up to ±40 are accepted at once. Within 120 s of the last
                            // result, the difference also goes into trophyDelta and the last log
                            // row may be rewritten by OcrCorrector. The log is rewritten only when
                            // it has a header plus at least one row and the corrected row differs.
                            if (Math.abs(difference) <= 40) {
                                if (trophyReadTime > 0.0 && nowSeconds() - trophyReadTime < 120.0) {
                                    LogTag logTag = matchLog;
                                    synchronized (logTag) {
                                        logTag.ensureFile();
                                        if (((File) logTag.file).exists()) {
                                            ArrayList mutableLines = ListUtils.toMutable(
                                                    FileUtils.readLines((File) logTag.file));
                                            if (mutableLines.size() >= 2) {
                                                String line = OcrCorrector.correct(number,
                                                        (String) ListUtils.lastItem(mutableLines));
                                                if (line != null && !line.equals(ListUtils.lastItem(mutableLines))) {
                                                    mutableLines.set(CollectionsKt.getLastIndex(mutableLines), line);
                                                    logTag.writeLines(mutableLines);
                                                }
                                            }
                                        }
                                    }
                                }
                                pendingTrophyRead = null;
                                pendingTrophyCount = 0;
                                if (number != tracked) {
                                    DebugLog.INSTANCE.log("Trophies corrected from the screen: " + tracked + " -> "
                                            + number);
                                    if (nowSeconds() - trophyReadTime < 120.0) {
                                        trophyDelta += difference;
                                    }
                                    setTrophies(number);
                                }
                            } else {
                                // Larger jumps need three accepted readings of the same number,
                                // usually across lobby visits because each visit accepts only one
                                // reading. Example: tracked 500 and three visits reading 560 set
                                // 560; a 570 in between restarts the count at 1.
                                Integer pending = pendingTrophyRead;
                                if (pending == null || pending.intValue() != number) {
                                    pendingTrophyRead = number;
                                    pendingTrophyCount = 1;
                                } else {
                                    pendingTrophyCount++;
                                }
                                DebugLog.INSTANCE.log("Lobby shows " + number + " but tracked " + tracked + " (seen "
                                        + pendingTrophyCount + " time(s))");
                                if (pendingTrophyCount >= 3) {
                                    setTrophies(number);
                                    pendingTrophyRead = null;
                                    pendingTrophyCount = 0;
                                }
                            }
                        }
                    }
                    BrawlerQueue brawlerQueue = BrawlerQueue.INSTANCE;
                    String value = AppPreferences.getBrawler();
                    int latest = ((Number) ListUtils.lastItem(trophyReadings)).intValue();
                    synchronized (brawlerQueue) {
                        // With autoBrawler on, the visit baseline is the first reading for this
                        // brawler (negative readings clamp to 0). It is kept while the brawler
                        // stays the same and stored inside queue_rotation.
                        if (ClockAnchor.plusOptions().autoBrawler) {
                            VisitInfo visitInfo = BrawlerQueue.loadVisitInfo();
                            if (!Intrinsics.areEqual(visitInfo.name, value) || visitInfo.baseline < 0) {
                                visitInfo = new VisitInfo(value, latest < 0 ? 0 : latest);
                            }
                            String rotation = AppPreferences.getQueueRotation();
                            String json = StringChecks.isEmpty(rotation) ? "{}" : rotation;
                            JSONObject object = new JSONObject(json);
                            object.put("visit_name", visitInfo.name).put("visit_baseline", visitInfo.baseline);
                            AppPreferences.putString("queue_rotation", object.toString());
                        }
                    }
                    trophyReadDone = true;
                } else if (nowSeconds - lobbyStartTime > 8.0) {
                    DebugLog.INSTANCE.log("Lobby OCR unstable (" + trophyReadings + "), playing on");
                    trophyReadDone = true;
                }
            }
            // A reselection is needed when not yet selected, when the queue wants another brawler,
            // after switch_after_games matches (default 7), or when a positive target_trophies
            // (default 1000) is reached.
            if (trophyReadDone && (!brawlerSelected
                    || AppPreferences.getPickMode().equals("queue")
                            && !Intrinsics.areEqual(BrawlerQueue.INSTANCE.nextBrawler(), AppPreferences.getBrawler())
                    || gamesPlayed >= AppPreferences.getInt(7, "switch_after_games")
                    || AppPreferences.getInt(1000, "target_trophies") > 0
                            && trophyState.trophies >= AppPreferences.getInt(1000, "target_trophies"))) {
                String next;
                if (AppPreferences.getPickMode().equals("queue")) {
                    next = BrawlerQueue.INSTANCE.nextBrawler();
                } else {
                    next = AppPreferences.getLockedBrawler();
                    if (next.length() <= 0) {
                        next = null;
                    }
                }
                if (AppPreferences.getPickMode().equals("queue") && next == null) {
                    DebugLog.INSTANCE.log("All queue targets reached");
                    BotEngine.stopRequested = true;
                    return;
                }
                // In manual mode with no locked brawler nothing is reselected. When the wanted
                // brawler is already selected, only the game counter resets, so the games limit
                // starts again.
                if (next != null || !AppPreferences.getPickMode().equals("manual")) {
                    if (!brawlerSelected || !Intrinsics.areEqual(next, AppPreferences.getBrawler())) {
                        brawlerSelector.start(nowSeconds, next, AppPreferences.getPickMode(), frame);
                        return;
                    }
                    gamesPlayed = 0;
                }
            }
            // Starts a match once OCR is done or after 9 s, at most every 4 s. If the knockout
            // evidence matches, the bot stops with a message instead of tapping Play.
            if ((trophyReadDone || nowSeconds - lobbyStartTime > 9.0) && tryCooldown("start", 4.0, nowSeconds)) {
                DebugLog.INSTANCE.log("Lobby: starting a match");
                if (yellowMarker == null) {
                    DebugLog.INSTANCE.log("Lobby: Play confirmed by the menu model on consecutive frames");
                }
                EvidenceMatcher dialogDetector = screenStateDetector.dialogDetector;
                if (EvidenceMatcher.findEvidence(dialogDetector, frame, "screen_evidence_knockout_ru", 199.0,
                        new double[]{0.34, 0.84, 0.73, 1.0}, 0.87, false, 0.0, null, 2016) != null) {
                    DebugLog.INSTANCE.log("Unsupported game mode: Knockout. Select Trio Showdown.");
                    CaptureState.message = "Select Trio Showdown";
                    BotEngine.stopRequested = true;
                } else {
                    InputController.tapAt(inputController, ((Number) playPoint.first).doubleValue(),
                            ((Number) playPoint.second).doubleValue());
                }
            }
        } else if (screenState.equals("unknown")) {
            // After 2 s on an unknown screen, text in the band from y = 216 to 540 is read at most
            // every 3 s; an OCR failure counts as no text.
            if (unknownScreenSince == 0.0) {
                unknownScreenSince = nowSeconds;
            }
            if (nowSeconds - unknownScreenSince >= 2.0 && tryCooldown("unknown_dialog", 3.0, nowSeconds)) {
                Iterable blocks;
                try {
                    blocks = FrameTextReader.readTextBlocks(frame, new Rect(0, 216, 1280, 324), false);
                } catch (Throwable throwable) {
                    blocks = EmptyList.INSTANCE;
                }
                OcrResult button = null;
                for (Object item : blocks) {
                    // Only letters are kept, so a label like "Got it!" becomes gotit. retry,
                    // reload and gotit may appear inside a longer word, but ok and yes must match
                    // the whole block.
                    String lower = ((OcrResult) item).text.toLowerCase(Locale.ROOT);
                    StringBuilder letters = new StringBuilder();
                    int length = lower.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = lower.charAt(i);
                        if (Character.isLetter(charAt)) {
                            letters.append(charAt);
                        }
                    }
                    String word = letters.toString();
                    if (StringUtils.contains(word, "retry", false) || StringUtils.contains(word, "reload", false)
                            || StringUtils.contains(word, "gotit", false) || word.equals("ok") || word.equals("yes")) {
                        button = (OcrResult) item;
                        break;
                    }
                }
                if (button != null) {
                    inputController.resetInput();
                    Rect rect = button.box;
                    double left = rect.x;
                    double centerX = rect.width / 2.0 + left;
                    double top = rect.y;
                    InputController.tapAt(inputController, centerX, rect.height / 2.0 + top);
                    DebugLog.INSTANCE.log("Unknown screen: pressing \"" + StringUtils.trim(button.text).toString()
                            + "\"");
                    // Pressing a button restarts the unknown timer, delaying the popup-close
                    // fallback.
                    unknownScreenSince = nowSeconds;
                }
            }
            // After 4 s the popup close is tried at most every 1.5 s; when none is found, a wait
            // notice is logged at most every 15 s.
            if (nowSeconds - unknownScreenSince >= 4.0 && tryCooldown("unknown", 1.5, nowSeconds)) {
                inputController.resetInput();
                ValuePair close = screenStateDetector.findClosePopup(frame);
                if (close != null) {
                    InputController.tapAt(inputController, ((Number) close.first).doubleValue(),
                            ((Number) close.second).doubleValue());
                    DebugLog.INSTANCE.log("Unknown screen: confirmed popup close");
                } else if (tryCooldown("unknown_wait_log", 15.0, nowSeconds)) {
                    DebugLog.INSTANCE.log("Unknown screen: waiting for a recognized control");
                }
            }
        } else if (screenState.equals("id_rewards")) {
            ValuePair coords = screenStateDetector.dialogDetector.findRewardsClose(frame);
            if (coords != null && tryCooldown("id_rewards", 1.5, nowSeconds)) {
                InputController.tapAt(inputController, ((Number) coords.first).doubleValue(),
                        ((Number) coords.second).doubleValue());
            }
        } else if (screenState.equals("reward_received")) {
            if (tryCooldown("reward_received", 1.0, nowSeconds)) {
                // Fixed points in the 1280x720 frame: 640 is the horizontal centre and 633.6 is
                // 88% of the height.
                InputController.tapAt(inputController, 640.0, 633.6);
            }
        } else if (screenState.equals("brawler_choice")) {
            if (tryCooldown("reward_choice", 1.0, nowSeconds)) {
                inputController.tapNormalized(765.0, 555.0);
            }
        } else if (screenState.equals("daily_reward")) {
            if (tryCooldown("daily_reward", 1.0, nowSeconds)) {
                InputController.tapAt(inputController, 640.0, 360.0);
            }
        } else if (screenState.equals("team_panel")) {
            // Both branches share the team_close key, so when the close button is found but the
            // cooldown refuses, the second check refuses too. The fixed corner tap therefore
            // happens only when no button is found.
            ValuePair coords = screenStateDetector.dialogDetector.findTeamPanelClose(frame);
            if (coords != null && tryCooldown("team_close", 1.5, nowSeconds)) {
                InputController.tapAt(inputController, ((Number) coords.first).doubleValue(),
                        ((Number) coords.second).doubleValue());
            } else if (tryCooldown("team_close", 1.5, nowSeconds)) {
                InputController.tapAt(inputController, 1205.0, 25.0);
            }
        } else if (screenState.equals("match_making")) {
        } else if (screenState.startsWith("end_")) {
            boolean playAgain;
            // Play again is offered only for places 0 and 1 or a plain victory, and only with auto
            // brawler off, play_again on, manual pick mode and no locked brawler.
            if (screenState.endsWith("_0") || screenState.endsWith("_1") || screenState.equals("end_victory")) {
                playAgain = !ClockAnchor.plusOptions().autoBrawler && AppPreferences.getBoolean("play_again", false)
                        && AppPreferences.getPickMode().equals("manual")
                        && AppPreferences.getLockedBrawler().length() == 0;
            } else {
                playAgain = false;
            }
            // The exit point is refreshed on every end-screen frame before handleResult decides
            // whether to tap it.
            pendingExit = screenStateDetector.findMatchEndButton(playAgain);
            if (screenState.startsWith("end_")) {
                result = screenState.substring("end_".length());
            }
            handleResult(result, nowSeconds);
        } else if (screenState.equals("popup")) {
            if (tryCooldown("popup", 1.2, nowSeconds)) {
                ValuePair coords = screenStateDetector.findClosePopup(frame);
                if (coords != null) {
                    InputController.tapAt(inputController, ((Number) coords.first).doubleValue(),
                            ((Number) coords.second).doubleValue());
                }
            }
        } else if (screenState.equals("shop") || screenState.equals("brawler_selection")) {
            if (tryCooldown("quit_shop", 1.5, nowSeconds)) {
                inputController.tapNormalized(100.0, 60.0);
            }
        } else if (screenState.startsWith("star_drop")) {
            if (tryCooldown("star_drop", 0.35, nowSeconds)) {
                inputController.tapControl("proceed", 50L);
            }
        } else if (screenState.equals("trophy_reward")) {
            if (tryCooldown("trophy_reward", 1.5, nowSeconds)) {
                inputController.tapControl("proceed", 25L);
            }
        } else if (screenState.equals("prestige_milestone")) {
            if (tryCooldown("prestige", 1.5, nowSeconds)) {
                inputController.tapControl("continue_or_equip", 25L);
            }
        } else if (screenState.equals("idle_disconnect")) {
            // Looks for the reload button at most every 3 s and logs only when press reports
            // success.
            if (tryCooldown("idle_reload", 3.0, nowSeconds)) {
                ValuePair pos = screenStateDetector.findIdleDisconnectButton(frame);
                if (pos == null) {
                    return;
                }
                inputController.resetInput();
                if (inputController.press(((Number) pos.first).doubleValue(), ((Number) pos.second).doubleValue())) {
                    DebugLog.INSTANCE.log("Idle disconnect: pressing RELOAD at "
                            + (int) ((Number) pos.first).doubleValue() + ","
                            + (int) ((Number) pos.second).doubleValue());
                }
            }
        } else if (screenState.equals("connection_lost") && tryCooldown("retry", 3.0, nowSeconds)) {
            // The retry cooldown is checked only on connection_lost screens because of the &&
            // above. The tap is sent through sendTap with a 25 ms duration.
            ValuePair pos = screenStateDetector.findConnectionLostButton(frame);
            if (pos == null) {
                return;
            }
            inputController.resetInput();
            inputController.sendTap(25L, ((Number) pos.first).doubleValue(), ((Number) pos.second).doubleValue(), true);
            DebugLog.INSTANCE.log("Connection lost: pressing RETRY LOGIN at "
                    + (int) ((Number) pos.first).doubleValue() + "," + (int) ((Number) pos.second).doubleValue());
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates unchanged. The RuntimeException return type lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
