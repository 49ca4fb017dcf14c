/*
 * Runs as an accessibility service that turns the state of two joysticks and a queue of taps or
 * swipes into injected gestures, and works out which app window is in front. Each dispatchStrokes
 * call merges one segment per active stick with at most one queued gesture into a single dispatch,
 * and continued strokes keep a finger held down across dispatches. findTargetWindow scores
 * application windows by screen share, focus and package, and both updateForegroundPackage and
 * typeText build on its result. The companion's instance field marks the live service, and the
 * tick and dispatch methods return early on any other instance.
 */
package com.zallafen.android.control

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo

import com.zallafen.android.XlamApp
import com.zallafen.android.internal.AppFlags
import com.zallafen.android.internal.AppPreferences
import com.zallafen.android.internal.AppWindow
import com.zallafen.android.internal.BotEngine
import com.zallafen.android.internal.CrashReporter2
import com.zallafen.android.internal.DebugLog
import com.zallafen.android.internal.GameLauncher
import com.zallafen.android.internal.GameWindow
import com.zallafen.android.internal.GestureCallback
import com.zallafen.android.internal.GestureCoordinatesInvalidException
import com.zallafen.android.internal.GestureState
import com.zallafen.android.internal.GestureStats
import com.zallafen.android.internal.ImageSourceManager
import com.zallafen.android.internal.IndexedLambda
import com.zallafen.android.internal.ListUtils
import com.zallafen.android.internal.ServiceTask
import com.zallafen.android.internal.StringUtils
import com.zallafen.android.internal.ValuePair

import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

/**
 * Almost all fields here are shared mutable state that is read and written only from methods
 * called on the main-looper handler, except the concurrent window cache.
 */
class XlamAccessibilityService : AccessibilityService() {

    /**
     * The gesture callbacks, retries and the periodic tick all run on this main-looper handler, so
     * the stroke state needs no locking.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    @JvmField val primaryStick = GestureState()

    @JvmField val secondaryStick = GestureState()

    /**
     * Each entry is read as x, y, duration, then optional end x and end y; an array of six or more
     * values raises the duration cap from 90 to 500 ms.
     */
    @JvmField val pendingGestures = ArrayDeque<FloatArray>()

    /**
     * These are replaced by updateScreenSize as soon as the service connects and again before
     * every dispatch; they hold the largest allowed coordinate, not the display size.
     */
    var screenWidth = 1000f
    var screenHeight = 1000f

    /**
     * A pending primary stick is released after 3000 ms without an update, the secondary after
     * 4500 ms; the update times are compared against uptimeMillis.
     */
    val holdTimeoutMs = 3000L
    val releaseTimeoutMs = 4500L

    @JvmField var lastPrimaryUpdateMs = 0L
    @JvmField var lastSecondaryUpdateMs = 0L

    /**
     * Set just before a gesture is handed to the system; tryDispatchStrokes does nothing while it
     * is true, so only one gesture is in flight at a time.
     */
    @JvmField var gestureInProgress = false

    /**
     * Only ever incremented here, so once it reaches 20 every later rejection asks for a report,
     * and reportException's one-minute limit keeps these reports apart.
     */
    @JvmField var injectionFailures = 0

    /**
     * Starting at minus one minute lets the first report through even at an uptime near zero.
     */
    var lastErrorReportMs = -60000L

    var homePackage = ""

    // Last known package per window id, with the time it was seen.
    val windowPackageCache = ConcurrentHashMap<Int, ValuePair<String, Long>>()

    override fun onServiceConnected() {
        // The instance must be set before the tick is posted, because the tick and dispatch
        // methods compare it with this.
        instance = this
        updateScreenSize()
        handler.post(ServiceTask(this, 0))
        DebugLog.INSTANCE.log("Accessibility service connected")
    }

    /**
     * Keeps x within 0..screenWidth; for a 1080-pixel-wide display screenWidth is 1078, so 1100
     * becomes 1078 and -5 becomes 0.
     */
    fun clampX(x: Float): Float =
        x.coerceAtMost(screenWidth).coerceAtLeast(0f)

    fun clampY(y: Float): Float =
        y.coerceAtMost(screenHeight).coerceAtLeast(0f)

    fun dispatchStrokes() {
        // A service that is no longer the registered instance injects nothing.
        if (instance !== this) return
        updateScreenSize()
        val now = SystemClock.uptimeMillis()

        // A stick that stops getting updates has its pending flag cleared here, so the buildStroke
        // call below sends a short closing segment and lifts the finger.
        if (primaryStick.pending && now - lastPrimaryUpdateMs > holdTimeoutMs) {
            DebugLog.INSTANCE.log("Joystick released: no update for ${holdTimeoutMs} ms")
            primaryStick.pending = false
        }
        if (secondaryStick.pending && now - lastSecondaryUpdateMs > releaseTimeoutMs) {
            secondaryStick.pending = false
        }

        val builder = GestureDescription.Builder()
        var strokeCount = 0
        // This reads the strokes left over from the previous dispatch, before buildStroke replaces
        // them, so it tells whether a finger is still held from earlier.
        val hasStick = primaryStick.stroke != null || secondaryStick.stroke != null

        val p1 = buildStroke(primaryStick, hasStick)
        if (p1 != null) {
            builder.addStroke(p1)
            strokeCount++
        }
        val p2 = buildStroke(secondaryStick, hasStick)
        if (p2 != null) {
            builder.addStroke(p2)
            strokeCount++
        }

        // At most one queued tap or swipe goes into each dispatched gesture.
        var pulseSlots = 1
        while (pendingGestures.isNotEmpty() && pulseSlots > 0) {
            val g = pendingGestures.removeFirst()
            val path = Path()

            // A three-value entry such as [100, 200, 300] gives a tap that starts and ends at
            // (100, 200).
            path.moveTo(clampX(g[0]), clampY(g[1]))
            val lx = if (g.size > 3) g[3] else g[0]
            val ly = if (g.size > 4) g[4] else g[1]
            path.lineTo(clampX(lx), clampY(ly))

            // g[2] becomes the stroke duration, forced into 20..cap; 300 gives 90 ms for a short
            // entry and 300 ms for a six-value one.
            val startDelay = g[2].toLong()
            val duration = if (g.size > 5) 50L + 450L else 90L

            // The queued gesture starts 20 ms in while a stick stroke is held, the same start a
            // new stick stroke is given in that case.
            builder.addStroke(GestureDescription.StrokeDescription(path, if (hasStick) 20L else 0L, startDelay.coerceIn(20L, duration)))
            strokeCount++
            pulseSlots--
        }
        // Nothing is dispatched when no stick is active and the queue is empty.
        if (strokeCount == 0) return

        gestureInProgress = true
        val queuedAt = SystemClock.uptimeMillis()
        val dispatchOk = try {
            dispatchGesture(builder.build(), GestureCallback(this, queuedAt), handler)
        } catch (e: Exception) {
            DebugLog.INSTANCE.log("dispatchGesture failed: ${e.message}")
            reportException(e)
            false
        }

        // After a rejection the held strokes are dropped, so the next dispatch starts fresh
        // strokes instead of continuing ones the system never accepted.
        if (!dispatchOk) {
            if (++injectionFailures >= 20) {
                reportException(GestureCoordinatesInvalidException("GestureInjectionRejected"))
            }
            gestureInProgress = false
            GestureStats.rejectedCount++
            primaryStick.stroke = null
            secondaryStick.stroke = null

            // The retry after 60 ms is only posted when there is still stick or queued work to
            // send.
            if (primaryStick.pending || secondaryStick.pending || pendingGestures.isNotEmpty()) {
                handler.postDelayed(ServiceTask(this, 4), 60L)
            }
        }
    }

    /**
     * Any exception while building or dispatching clears every stick and the whole queue, so one
     * bad coordinate cannot keep failing on each tick.
     */
    fun tryDispatchStrokes() {
        if (!gestureInProgress) {
            try {
                dispatchStrokes()
            } catch (e: Exception) {
                val reason = if (e is GestureCoordinatesInvalidException) e.message else e::class.java.simpleName
                DebugLog.INSTANCE.log("Gesture assembly failed: $reason")
                reportException(e)
                gestureInProgress = false
                primaryStick.stroke = null
                secondaryStick.stroke = null
                primaryStick.pending = false
                secondaryStick.pending = false
                pendingGestures.clear()
            }
        }
    }

    /**
     * Returns the next segment for one stick: a new held stroke, a continuation of the held one, a
     * final release segment, or null when the stick is idle. continuing says another finger was
     * already held, which delays a new stroke by 20 ms.
     */
    fun buildStroke(st: GestureState, continuing: Boolean): GestureDescription.StrokeDescription? {
        val prev = st.stroke
        if (st.pending) {
            val path = Path()
            val fromX: Float
            val fromY: Float

            if (prev == null) {
                fromX = clampX(st.startX)
                fromY = clampY(st.startY)
            } else {
                // lastX and lastY hold the end point of the previous segment (stored
                // below), so a continued stroke starts where the last one ended.
                fromX = clampX(st.lastX)
                fromY = clampY(st.lastY)
            }
            path.moveTo(fromX, fromY)
            // Alternate the end point by one pixel so each continued stroke actually moves.
            st.willContinue = !st.willContinue
            val toX = clampX(st.endX + if (st.willContinue) 1f else -1f)
            val toY = clampY(st.endY)
            path.lineTo(toX, toY)

            val stroke = if (prev == null) {
                val delay = if (continuing) 20L else 0L
                // A new stroke ends at 120 ms whatever its start, since its duration is 120 minus
                // the delay; the true flag keeps it open so it can be continued.
                GestureDescription.StrokeDescription(path, delay, 120L - delay, true)
            } else {
                // A continuation has to begin where prev ended, which is why lastX and lastY are
                // saved below from the clamped end point.
                prev.continueStroke(path, 0, 120L, true)
            }
            st.stroke = stroke
            st.lastX = toX
            st.lastY = toY
            return stroke
        } else if (prev != null) {
            val path = Path()
            val x = clampX(st.lastX)
            val y = clampY(st.lastY)
            path.moveTo(x, y)
            path.lineTo(x, y)
            st.stroke = null
            return prev.continueStroke(path, 0, 10L, false)
        }
        return null
    }

    // Once a second while connected: picks up a rotated display and lets dispatchStrokes release a
    // stick that got no update in time.
    fun handleTick() {
        if (instance !== this) return
        tryDispatchStrokes()
        // Reposting at the end keeps the loop going until resetGestureState removes all callbacks
        // or the instance check stops it.
        handler.postDelayed(ServiceTask(this, 0), 1000L)
    }

    fun scheduleNextStroke() {
        handler.post(ServiceTask(this, 1))
    }

    /**
     * At most one report per 60 seconds of uptime; any other exception inside that window is
     * dropped without being logged.
     */
    fun reportException(e: Exception) {
        val now = SystemClock.uptimeMillis()
        if (now - lastErrorReportMs >= 60000L) {
            lastErrorReportMs = now
            CrashReporter2.reportDefault("application_exception", e, null, 12)
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED ||
            event?.eventType == AccessibilityEvent.TYPE_WINDOWS_CHANGED) {
            updateForegroundPackage()
        }
    }

    /**
     * Keeps GameLauncher's record of the foreground package and when it was first opened, ignoring
     * this app, the system UI and any input method so that overlays and keyboards do not count as
     * a switch.
     */
    fun updateForegroundPackage() {
        val findTargetWindow = findTargetWindow()
        if (findTargetWindow == null) {
            // Clearing the time also ends the grace period, so the next window seen counts as
            // newly opened.
            GameLauncher.lastForegroundTime = 0L
            return
        }
        val pkgName = findTargetWindow.packageName
        val windowBounds = if (findTargetWindow.fullscreen) null else findTargetWindow.bounds
        if (pkgName == packageName || pkgName == "com.android.systemui" || StringUtils.contains(pkgName, "inputmethod", false)) {
            return
        }
        val now = SystemClock.uptimeMillis()
        
        var inGracePeriod = false
        if (GameLauncher.lastForegroundTime > 0) {
            val gracePeriod = now - GameLauncher.lastForegroundTime
            // A gap from 0 to 1800 ms counts as the same session: seen at 10000 and again at 11500
            // keeps the open time, while seen again at 12000 after a 2000 ms gap resets it.
            if (0L <= gracePeriod && gracePeriod < 1801L) {
                inGracePeriod = true
            }
        }
        
        GameLauncher.lastForegroundTime = now
        GameLauncher.overlayBounds = if (windowBounds != null) android.graphics.Rect(windowBounds) else null
        
        if (pkgName != GameLauncher.currentPackage || !inGracePeriod) {
            GameLauncher.currentPackage = pkgName
            GameLauncher.lastGameOpenTime = now
        }
        
        // Only these two package names are stored as the game package, and findTargetWindow reads
        // that preference back into its trusted set.
        if (pkgName in listOf("bsd.suitcase.nexusv2", "com.supercell.brawlstars")) {
            com.zallafen.android.internal.AppPreferences.putString("game_package", pkgName)
        }
    }

    /**
     * Picks the window of interest and returns its package, id, bounds and whether it covers at
     * least 0.4 of the screen, or null when no window qualifies.
     */
    fun findTargetWindow(): GameWindow? {
        val wmDisplaySize = DisplayMetrics()
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(wmDisplaySize)
        // On a 1080x2400 display the area is 2,592,000, so a 1080x1200 window has a fraction of
        // 0.5; maxOf keeps the divisor from being zero.
        val totalArea = maxOf(1.0, wmDisplaySize.widthPixels.toDouble() * wmDisplaySize.heightPixels.toDouble())
        // The home package is looked up once; when nothing resolves it stays empty and is queried
        // again on the next call.
        if (homePackage.isEmpty()) {
            val resolveActivity = packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)
            val pkg = resolveActivity?.activityInfo?.packageName
            homePackage = pkg ?: ""
        }
        val allBounds = HashMap<Int, Rect>()
        val candidates = ArrayList<AppWindow>()

        var active: AppWindow?
        val rootNode = try { rootInActiveWindow } catch (e: RuntimeException) { null }
        if (rootNode != null) {
            try {
                val bounds = Rect()
                rootNode.getBoundsInScreen(bounds)
                allBounds[rootNode.windowId] = bounds
                // The active root is always added with focused and active false and layer 0, so it
                // is never chosen by the focus or active rules below.
                active = AppWindow(rootNode.packageName?.toString().orEmpty(), rootNode.windowId, false, false, bounds.width().toDouble() * bounds.height().toDouble() / totalArea, 0)
            } finally {
                rootNode.recycle()
            }
        } else {
            active = null
        }
        val windows: List<AccessibilityWindowInfo> = try { windows } catch (e: RuntimeException) { emptyList() }
        val activeIds = ListUtils.toSet(windows.map { it.id })
        // Cache entries for window ids that are no longer on screen are removed before the windows
        // are scanned.
        val pkgIter = windowPackageCache.keys.iterator()
        while (pkgIter.hasNext()) {
            if (!activeIds.contains(pkgIter.next())) {
                pkgIter.remove()
            }
        }
        try {
            for (wnd in windows) {
                if (wnd.type != AccessibilityWindowInfo.TYPE_APPLICATION) continue
                val root2 = try { wnd.root } catch (e: RuntimeException) { null }
                try {
                    val b = Rect()
                    wnd.getBoundsInScreen(b)
                    allBounds[wnd.id] = b
                    val now = SystemClock.uptimeMillis()
                    var pkg = root2?.packageName?.toString()?.takeIf { it.isNotEmpty() }
                    if (pkg != null) windowPackageCache[wnd.id] = ValuePair(pkg, now)
                    if (pkg == null) {
                        // Fall back to the package seen in this window during the last two minutes.
                        val cached = windowPackageCache[wnd.id]
                        // A cached package is used for up to 120000 ms after it was last read; a
                        // window with neither a root package nor a recent entry is skipped.
                        val within = cached != null && 0L <= now - cached.second && now - cached.second < 120001L
                        if (within) pkg = cached!!.first else continue
                    }
                    val windowId2 = wnd.id
                    val focused2 = wnd.isFocused
                    val active2 = wnd.isActive
                    val fraction = b.width().toDouble() * b.height().toDouble() / totalArea
                    val layer = wnd.layer
                    candidates.add(AppWindow(pkg, windowId2, focused2, active2, fraction, layer))
                } finally {
                    root2?.recycle()
                }
            }
        } finally {
            // Every window object is recycled even when the loop exits through an exception.
            for (w in windows) w.recycle()
        }

        val trusted = setOf<String>(
            AppPreferences.getString("game_package", ""),
            "com.supercell.brawlstars",
            "bsd.suitcase.nexusv2"
        )
        val selfPkg = packageName
        val home = homePackage
        val autoMode = XlamApp.started
        var tracked: AppWindow?
        if (AppFlags.isEnabled()) {
            val lastTrackedId = active?.packageName
            tracked = candidates.find { it.packageName == selfPkg }
            if (tracked == null && lastTrackedId == selfPkg) tracked = active
        } else {
            val pool = ListUtils.plus(candidates, listOfNotNull(active))
            // The home screen qualifies only at 0.4 or more of the display; other apps qualify at
            // 0.08 or more when focused or active.
            val apps = pool.filter { it.packageName.isNotEmpty() && (it.fraction >= 0.4 || it.packageName != home && it.fraction >= 0.08 && (it.focused || it.active)) }
            // Prefer the focused window, then the active one, then a known game package.
            tracked = apps.filter { it.focused && it.packageName != selfPkg }.maxByOrNull { it.layer }
            if (tracked == null) {
                tracked = apps.filter { it.active && it.packageName != selfPkg }.maxByOrNull { it.layer }
                if (tracked == null) {
                    tracked = apps.filter { it.packageName in trusted }.maxByOrNull { it.fraction }
                    // A trusted candidate is replaced by the active root (or by nothing) unless
                    // the active root belongs to a trusted package, to this app, or is the home
                    // screen covering under 0.2; the active root itself is taken only when it
                    // covers at least 0.4 and is not this app.
                    if (tracked == null || active?.packageName !in trusted && active?.packageName != selfPkg && !(active?.packageName == home && active != null && (active?.fraction ?: 0.0) < 0.2)) {
                        tracked = active?.takeIf { it.fraction >= 0.4 && it.packageName != selfPkg }
                    }
                }
            }
        }
        if (tracked == null) return null
        // A tracked window without recorded bounds is given the full display.
        val rect = allBounds[tracked.windowId] ?: Rect(0, 0, wmDisplaySize.widthPixels, wmDisplaySize.heightPixels)
        val scaleUp = tracked.fraction >= 0.4
        return GameWindow(tracked.packageName, tracked.windowId, rect, scaleUp)
    }

    /**
     * Puts text into the first editable, enabled, non-password node of the target app and tries to
     * submit it; returns true once the text was set, whether or not any submit worked.
     */
    fun typeText(text: String): Boolean {
        // Only 1 to 40 characters made of letters, digits and the characters listed in the string
        // are accepted.
        if (text.isEmpty() || text.length > 40) return false
        if (!text.all { it.isLetterOrDigit() || StringUtils.indexOf(" .-'", it, false, 2) >= 0 }) return false
        val targetWnd = findTargetWindow() ?: return false
        val windowList: List<AccessibilityWindowInfo> = try { windows } catch (e: RuntimeException) { return false }
        var rootNode: AccessibilityNodeInfo? = null
        try {
            for (window in ListUtils.sortedWith(windowList, IndexedLambda(17))) {
                if (window.type != AccessibilityWindowInfo.TYPE_APPLICATION) continue
                rootNode = try { window.root } catch (e: RuntimeException) { null }
                // The loop stops at the first application window whose root belongs to the target
                // package; any other root is recycled before the next window.
                if (rootNode?.packageName?.toString() == targetWnd.packageName) break
                rootNode?.recycle()
                rootNode = null
            }
        } finally {
            for (window in windowList) {
                window.recycle()
            }
        }
        val root = rootNode ?: return false
        if (root.packageName?.toString() != targetWnd.packageName) {
            root.recycle()
            return false
        }
        val queue = ArrayDeque<AccessibilityNodeInfo>().apply { add(root) }
        try {
            var scanned = 0
            // Breadth-first over at most 160 nodes, so a field deep inside a large tree can be
            // missed.
            while (queue.isNotEmpty() && scanned++ < 160) {
                val node = queue.removeFirst()
                try {
                    if (node.isEditable && node.isEnabled && !node.isPassword) {
                        val arguments = Bundle().apply {
                            putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
                        }
                        if (node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)) {
                            val fieldBounds = Rect()
                            node.getBoundsInScreen(fieldBounds)
                            val parentNode = node.parent
                            var submitted = false
                            if (parentNode != null) {
                                try {
                                    if (parentNode.packageName?.toString() == targetWnd.packageName) {
                                        // Click a button placed right next to the field on the same line.
                                        for (i in 0 until parentNode.childCount) {
                                            val child = parentNode.getChild(i) ?: continue
                                            try {
                                                val childBounds = Rect()
                                                child.getBoundsInScreen(childBounds)
                                                // With a field whose right edge is 600, bottom 300
                                                // and height 50, a button with left 595, bottom 310
                                                // and height 80 qualifies.
                                                val adjacentButton = child.className == "android.widget.Button" &&
                                                    child.isEnabled &&
                                                    child.isClickable &&
                                                    childBounds.left >= fieldBounds.right - 8 &&
                                                    Math.abs(childBounds.bottom - fieldBounds.bottom) < 16 &&
                                                    childBounds.height() <= fieldBounds.height() * 2
                                                if (adjacentButton && child.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                                                    submitted = true
                                                    break
                                                }
                                            } finally {
                                                child.recycle()
                                            }
                                        }
                                    }
                                } finally {
                                    parentNode.recycle()
                                }
                            }
                            if (submitted) return true
                            // On API 30 and above, a node offering no actions at all is taken as
                            // done without trying IME enter.
                            if (Build.VERSION.SDK_INT >= 30 && node.actionList.isEmpty()) return true
                            if (Build.VERSION.SDK_INT >= 30) {
                                val hasAction = node.actionList.any { it.id == AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.id }
                                if (hasAction) {
                                    node.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.id)
                                }
                            }
                            return true
                        }
                    }
                    for (childIndex in 0 until node.childCount) {
                        node.getChild(childIndex)?.let { queue.add(it) }
                    }
                } finally {
                    // Each dequeued node, the root included, is recycled here; nodes still queued
                    // when the scan stops are recycled in the outer finally.
                    node.recycle()
                }
            }
        } catch (e: RuntimeException) {
            DebugLog.INSTANCE.log("Game search field unavailable: ${e::class.java.simpleName}")
        } finally {
            for (node in queue) {
                node.recycle()
            }
        }
        return false
    }

    fun resetGestureState() {
        // This removes every pending callback on the handler, including the periodic tick and any
        // retry.
        handler.removeCallbacksAndMessages(null)
        primaryStick.pending = false
        secondaryStick.pending = false
        primaryStick.stroke = null
        secondaryStick.stroke = null
        pendingGestures.clear()
        gestureInProgress = false
    }

    fun updateScreenSize() {
        val metrics = DisplayMetrics()
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(metrics)
        // Subtracting 2 makes the largest clamped coordinate two pixels less than the real width
        // and height.
        screenWidth = (metrics.widthPixels - 2).toFloat()
        screenHeight = (metrics.heightPixels - 2).toFloat()
    }

    override fun onInterrupt() {
        // An interrupt keeps this as the instance but clears all gesture state and stops the image
        // source.
        reportServiceDisconnected()
        ImageSourceManager.NOOP_CALLBACK.stop()
        resetGestureState()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        reportServiceDisconnected()
        ImageSourceManager.NOOP_CALLBACK.stop()
        // The instance is cleared only when it is still this service, so a newer instance that
        // already registered stays in place.
        if (instance === this) instance = null
        resetGestureState()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        ImageSourceManager.NOOP_CALLBACK.stop()
        if (instance === this) instance = null
        resetGestureState()
        super.onDestroy()
    }

    companion object {
        /**
         * Volatile so that threads other than the main one see a connect or disconnect at once.
         */
        @JvmField @Volatile
        var instance: XlamAccessibilityService? = null

        fun reportServiceDisconnected() {
            val bot = BotEngine.runnerThread
            // A report is sent only when the runner thread is alive and no stop is requested.
            if (bot?.isAlive != true || BotEngine.stopRequested) return
            // The report goes through CrashReporter2 directly, not through reportException, so no
            // one-minute limit applies.
            CrashReporter2.report("application_exception", GestureCoordinatesInvalidException("AccessibilityServiceDisconnected"), "runtime", "warning")
        }
    }
}
