/*
 * Captures screenshots through an accessibility service on a dedicated handler thread, only while
 * the target window belongs to an allowed package. captureFrame picks the capture bounds, arms a
 * 3-second timeout tagged with a new sequence number, and hands a callback to either a per-window
 * or a whole-display screenshot call. scheduleNextFrame and retryCapture keep the loop going by
 * re-posting retryRunnable after a delay. The shared FrameBuffer is cleared under its lock when
 * the game window is absent or a retry happens. Work continues only while
 * ImageSourceManager.activeSource is this instance.
 */
package com.zallafen.android.internal

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.accessibility.AccessibilityWindowInfo
import com.zallafen.android.control.XlamAccessibilityService

class AccessibilityFrameCapture(@JvmField val accessibilityService: XlamAccessibilityService) {
    @JvmField
    val frameThread = HandlerThread("zallafen-accessibility-frames").apply { start() }
    @JvmField
    val frameHandler = Handler(frameThread.getLooper())
    @JvmField
    val screenshotExecutor = MainThreadExecutor(this)
    /**
     * Incremented before each request, so the first request gets 1; each timeout and callback
     * receives its own value.
     */
    @JvmField
    var requestSequence = 0L
    @JvmField
    var status = ""
    /**
     * Only read when computing the delay: each failure adds 100 ms, counting at most 8.
     */
    @JvmField
    var consecutiveFailures = 0
    @JvmField
    var waitingForGame = false
    /**
     * The window lookup for cropping runs only when the current window id differs from this value.
     */
    @JvmField
    var lastWindowId = -1
    /**
     * Counts retryCapture calls; on the third, the error is reported instead of retried.
     */
    @JvmField
    var errorCount = 0
    @JvmField
    val retryRunnable = CaptureTask(this, 1)
    @JvmField
    var currentTarget: FrameProcessor? = null

    fun isActive(): Boolean {
        // Identity check, so a different capture instance that is active stops this one's loop.
        return ImageSourceManager.activeSource === this
    }

    fun captureFrame() {
        if (!isActive()) return

        val targetWindow = accessibilityService.findTargetWindow()
        val windowPackageName = targetWindow?.packageName
        val windowId = targetWindow?.windowId ?: -1

        val myPackage = accessibilityService.packageName
        var prefPackage = AppPreferences.getString("game_package", "")

        // An empty preference becomes null so the filter below drops it with the other null
        // entries.
        var prefPackageFinal: String? = null
        if (prefPackage.length > 0) {
            prefPackageFinal = prefPackage
        }

        val targetPackages = listOf(myPackage, "com.supercell.brawlstars", "bsd.suitcase.nexusv2", prefPackageFinal)
        // Holds this app's package, the two fixed packages and the optional preference, without
        // null, empty or duplicate entries.
        val nonEmptyPackages = targetPackages.filter { !it.isNullOrEmpty() }.toSet()

        if (windowPackageName != null && windowPackageName in nonEmptyPackages) {
            waitingForGame = false

            val metrics = DisplayMetrics()
            val wm = accessibilityService.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(metrics)

            val displayWidth = metrics.widthPixels
            val displayHeight = metrics.heightPixels
            // A display without usable size yields no request; the loop simply tries again later.
            if (displayWidth <= 0 || displayHeight <= 0) {
                scheduleNextFrame()
                return
            }

            val captureBounds = Rect(0, 0, displayWidth, displayHeight)
            val dragState = DragState()

            // Crop to the game window only when it is fullscreen and lies fully on the display.
            if (Build.VERSION.SDK_INT >= 34 && windowId >= 0 && lastWindowId != windowId) {
                // The finally block recycles every returned window, even if reading bounds throws.
                val windows = accessibilityService.getWindows()
                var windowNoCrop: AccessibilityWindowInfo? = null
                try {
                    for (window in windows) {
                        if (window.getId() == windowId) {
                            windowNoCrop = window
                            break
                        }
                    }

                    if (windowNoCrop != null) {
                        // Overwrites the full-display bounds; e.g. on a 1080x2400 display a
                        // fullscreen window at (0,0,1080,2400) is accepted, while one with left
                        // -10 is rejected and reset below.
                        windowNoCrop.getBoundsInScreen(captureBounds)
                        val isActuallyFullscreen = targetWindow != null && targetWindow.fullscreen
                        dragState.accepted = isActuallyFullscreen &&
                                !captureBounds.isEmpty &&
                                captureBounds.left >= 0 &&
                                captureBounds.top >= 0 &&
                                captureBounds.right <= displayWidth &&
                                captureBounds.bottom <= displayHeight
                    }
                } finally {
                    for (window in windows) {
                        window.recycle()
                    }
                }
            }

            if (!dragState.accepted) {
                captureBounds.set(0, 0, displayWidth, displayHeight)
            }

            val sequence = ++requestSequence
            val timeoutRunnable = TimeoutRunnable(this, sequence)
            // The timeout is armed before the request and removed again if the request throws
            // synchronously.
            frameHandler.postDelayed(timeoutRunnable, 3000L)

            val callback = ScreenshotCallback(this, sequence, timeoutRunnable, windowPackageName, windowId, metrics, captureBounds, dragState)
            try {
                // The per-window screenshot is used only when the crop was accepted; otherwise the
                // whole display is taken through the helper.
                if (Build.VERSION.SDK_INT >= 34 && dragState.accepted) {
                    accessibilityService.takeScreenshotOfWindow(windowId, screenshotExecutor, callback)
                } else {
                    SystemServiceHelper.takeScreenshot(accessibilityService, screenshotExecutor, callback)
                }
            } catch (e4: RuntimeException) {
                frameHandler.removeCallbacks(timeoutRunnable)
                DebugLog.INSTANCE.log("Accessibility screenshot request failed: " + e4.javaClass.getSimpleName())
                CrashReporter2.reportDefault("application_exception", e4, null, 12)
                ImageSourceManager.NOOP_CALLBACK.stop()
            }

            return
        }

        // The buffer is cleared and a stroke scheduled only on the first pass without the game,
        // not on every polling pass.
        if (!waitingForGame) {
            synchronized(FrameBuffer.lock) {
                FrameBuffer.frame?.release()
                FrameBuffer.frame = null
                FrameBuffer.time = 0.0
                FrameBuffer.sequence = 0L
            }
            accessibilityService.scheduleNextStroke()
            waitingForGame = true
        }
        ImageSourceManager.status = "waiting for game"
        scheduleNextFrame()
    }

    fun retryCapture(errorCode: Int) {
        errorCount++
        if (errorCount >= 3) {
            reportScreenshotError(errorCode)
            return
        }

        synchronized(FrameBuffer.lock) {
            FrameBuffer.frame?.release()
            FrameBuffer.frame = null
            FrameBuffer.time = 0.0
            FrameBuffer.sequence = 0L
        }

        accessibilityService.scheduleNextStroke()
        ImageSourceManager.status = "retrying screenshot ($errorCode)"

        if (isActive()) {
            frameHandler.postDelayed(retryRunnable, 1000L)
        }
    }

    fun scheduleNextFrame() {
        if (isActive()) {
            val maxFps = AppPreferences.getInt(10, "max_fps")
            // The FPS setting is clamped to 2..30, so 0 cannot divide; max_fps 10 gives 100 ms,
            // raised to the 350 ms floor, plus 300 ms for 3 failures, 650 ms in all, with a range
            // of 350 to 1300 ms.
            val delay = maxOf(1000L / maxFps.coerceIn(2, 30), 350L) + (consecutiveFailures.coerceIn(0, 8) * 100L)
            frameHandler.postDelayed(retryRunnable, delay)
        }
    }

    companion object {
        @JvmStatic
        fun reportScreenshotError(errorCode: Int) {
            DebugLog.INSTANCE.log("Accessibility screenshots stopped: Android error $errorCode")
            CrashReporter2.reportDefault(
                "application_exception",
                when (errorCode) {
                    0 -> GestureCoordinatesInvalidException("ScreenshotTimedOut")
                    2 -> GestureCoordinatesInvalidException("ScreenshotAccessDenied")
                    4 -> GestureCoordinatesInvalidException("ScreenshotInvalidDisplay")
                    6 -> GestureCoordinatesInvalidException("ScreenshotSecureWindow")
                    else -> GestureCoordinatesInvalidException("ScreenshotInternalError")
                },
                null,
                12
            )
            // The source is stopped before the status is set, so the error message is the last
            // status written here.
            ImageSourceManager.NOOP_CALLBACK.stop()
            ImageSourceManager.status = "Android screenshot error " + errorCode
        }
    }
}
