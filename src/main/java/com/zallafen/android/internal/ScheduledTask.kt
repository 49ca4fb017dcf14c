/*
 * Runs one of many small jobs chosen by the integer kind, casting the single target to the type
 * that job needs. Several kinds reschedule this same instance: kind 0 posts itself on each
 * animation frame to drive an auto-scroll, kind 2 reposts itself every second on the capture
 * service's handler to watch for stalled frames, and kinds 6 and 7 repost every 500 ms to refresh
 * status text. A repeating kind stops only by returning before its repost, so flags on its target
 * decide when the loop ends. The secondary constructors fix the kind: kind 13 around a
 * SurfaceTask, kind 1 around a MessageBus.
 */
package com.zallafen.android.internal

import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.common.ConnectionResult
import com.zallafen.android.control.XlamAccessibilityService
import com.zallafen.android.service.CaptureService
import com.zallafen.android.service.OverlayService

// Runnable that performs one of several scheduled tasks on [target], selected by [kind].
class ScheduledTask(val kind: Int, val target: Any?) : Runnable {
    constructor(owner: Owner, task: SurfaceTask) : this(13, task)
    constructor(policy: MessageBus, unused: Int) : this(1, policy)
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 is one auto-scroll step; clearing running elsewhere ends the loop at the
                // next frame.
                val io = target as ScrollController
                if (!io.running) return
                val state = io.state
                // On the first step after a start request the ramp clock is reset: stopTime -1
                // means no stop is scheduled, and deltaTime is seeded with now so the first
                // elapsed delta is near zero.
                if (io.startPending) {
                    io.startPending = false
                    val now = AnimationUtils.currentAnimationTimeMillis()
                    state.startTime = now
                    state.stopTime = -1L
                    state.deltaTime = now
                    state.stopValue = 0.5f
                }
                // Scrolling ends once a requested stop's ramp-down has fully elapsed or the list
                // can no longer scroll; running is cleared so a later start can post again.
                if (state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.rampDownDuration
                    || !io.canScroll()) {
                    io.running = false
                    return
                }

                val view = io.view
                // One synthetic ACTION_CANCEL makes the view drop any touch it was tracking before
                // the list moves under it; the event is recycled because obtain draws it from a
                // pool.
                if (io.touchPending) {
                    io.touchPending = false
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val event = MotionEvent.obtain(
                        uptimeMillis,
                        uptimeMillis,
                        MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    view.onTouchEvent(event)
                    event.recycle()
                }

                // deltaTime is zero only if the start block never ran, in which case elapsed time
                // would be measured from zero.
                if (state.deltaTime == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                val value = state.valueAt(currentTime)
                // The frame's elapsed time is consumed and the clock advanced, so the scroll
                // amount scales with frame duration.
                val elapsed = currentTime - state.deltaTime
                state.deltaTime = currentTime
                // Ease the velocity with a parabola that peaks halfway through the ramp
                val amount = (elapsed * (value * 4.0f + -4.0f * value * value) * state.targetVelocity).toInt()
                io.list.scrollListBy(amount)
                // Reposting on the animation callback runs this once per frame until one of the
                // returns above.
                view.postOnAnimation(this)
            }
            1 -> { (target as MessageBus).value }
            2 -> {
                val service = target as CaptureService
                // Kind 2 is the capture watchdog; with no projection it ends without reposting.
                if (service.projection == null) return
                // A failure to apply the display configuration is only logged, so the watchdog
                // keeps running.
                try { service.configureDisplay(false) } catch (ex: RuntimeException) { DebugLog.INSTANCE.log("Capture quality change failed: ${ex.javaClass.simpleName}") }

                val wm = service.getSystemService("window") as WindowManager
                val realMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealMetrics(realMetrics)

                // Stall checks apply only while capture and the bot thread are running, the game
                // is open without the overlay, and the real display is landscape or square.
                val foreground = CaptureService.running && BotEngine.runnerThread.let { it != null && it.isAlive } && GameLauncher.isGameOpenWithoutOverlay() && realMetrics.widthPixels >= realMetrics.heightPixels
                val tracker = service.callbacks
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // A zero lastUpdateMs means no frame yet, and MAX_VALUE makes that count as stale;
                // frames older than 1.5 s are stale.
                val lastFrame = if (FrameBuffer.lastUpdateMs == 0L) Long.MAX_VALUE else System.currentTimeMillis() - FrameBuffer.lastUpdateMs
                val frameFresh = lastFrame <= 1500L

                // Rebind the display surface after a 3 s stall, at most every 5 s, and give up after three attempts
                var action = RebindState.NONE
                if (foreground && !frameFresh) {
                    // stallStart is set on the first stale tick and kept until frames return. With
                    // ticks a second apart from a stall at t=0, rebinds happen at 3 s, 8 s and 13
                    // s, and at 18 s attempts equals 3, so the tracker is marked exhausted.
                    val stallStart = tracker.stallStart ?: elapsedRealtime.also { tracker.stallStart = it }
                    // Once exhausted, no further rebinds are tried until the tracker is reset.
                    if (!tracker.exhausted && elapsedRealtime - stallStart >= 3000L) {
                        val attempts = tracker.attempts
                        if (attempts <= 0 || elapsedRealtime - tracker.lastRebind >= 5000L) {
                            if (attempts == 3) {
                                tracker.exhausted = true
                                action = RebindState.EXHAUSTED
                            } else {
                                tracker.attempts = attempts + 1
                                tracker.lastRebind = elapsedRealtime
                                action = RebindState.REBIND
                            }
                        }
                    }
                } else {
                    // A fresh frame, or leaving the conditions above, resets the tracker so both
                    // the stall timer and the attempt budget start over.
                    tracker.stallStart = null
                    tracker.lastRebind = 0L
                    tracker.attempts = 0
                    tracker.exhausted = false
                }

                when (action) {
                    RebindState.REBIND -> {
                        DebugLog.INSTANCE.log("Capture stalled: reconnecting the existing display surface")
                        XlamAccessibilityService.instance?.scheduleNextStroke()
                        // A failed rebind is reported as a warning rather than ending the
                        // watchdog.
                        try { service.configureDisplay(true) } catch (ex: RuntimeException) { CrashReporter2.report("application_exception", ex, "runtime", "warning") }
                    }
                    RebindState.EXHAUSTED -> {
                        CrashReporter2.report(
                            "application_exception",
                            GestureCoordinatesInvalidException("CaptureFramesUnavailable"),
                            "runtime", "warning")
                        DebugLog.INSTANCE.log("Capture unavailable after three surface reconnects; reconnect image in the panel")
                        // With the attempts used up, a CaptureAction of kind 5 is posted to the
                        // main thread, capture stops and the service stops itself; returning skips
                        // the repost so the watchdog ends.
                        Handler(service.mainLooper).post(CaptureAction(service, 5))
                        service.stopCapture()
                        service.stopSelf()
                        return
                    }
                    else -> { }
                }
                // Otherwise the check repeats after one second.
                service.handler.postDelayed(this, 1000L)
            }
            3 -> {
                val host = target as DialogHost
                // The dismiss listener receives null in place of a dialog.
                host.dismissListener.onDismiss(null)
            }
            // Clearing the override and calling drawableStateChanged makes the view recompute its
            // drawable state from its own state.
            4 -> { val view = target as LoadTask; view.stateOverride = null; view.drawableStateChanged() }
            5 -> { (target as SettingsBuilder).commit(); throw NullPointerException() }
            6 -> {
                val activity = target as MainScreen
                activity.refreshStatus()
                // This branch never stops itself; it repeats every 500 ms for as long as the
                // handler keeps it.
                activity.mainHandler.postDelayed(this, 500L)
            }
            7 -> {
                val service = target as OverlayService
                // Losing overlay permission closes any open panel, asks the bot engine to stop,
                // clears the touch flags and gesture samples, and stops the service.
                if (!Settings.canDrawOverlays(service)) {
                    if (service.panelLayout != null) service.closePanel(false)
                    BotEngine.stopRequested = true
                    TouchControlDetector.attackSuppressed = false
                    TouchControlDetector.joystickActive = false
                    GestureTracker.INSTANCE.clearSamples()
                    XlamAccessibilityService.instance?.scheduleNextStroke()
                    service.stopSelf()
                } else if (service.statusView != null) {
                    val thread = BotEngine.runnerThread
                    val running = thread != null && thread.isAlive
                    // The toggle label follows whether the bot thread is alive.
                    service.toggleView.text = LocaleStrings.translate(if (running) "ov_stop" else "ov_start")
                    val rawStatus = CaptureState.statusText
                    // Known status codes map to Russian or English text by the language
                    // preference, any code starting with end_ maps to the battle result, and other
                    // codes show with underscores as spaces, so select_brawler becomes select
                    // brawler.
                    val localizedStatus = when {
                        rawStatus=="no_frame"      -> if (AppPreferences.getLanguage()=="ru") "Ожидаю изображение" else "Waiting for game image"
                        rawStatus=="battle_pending"-> if (AppPreferences.getLanguage()=="ru") "Подтверждаю бой" else "Confirming battle"
                        rawStatus=="reopening_game"-> if (AppPreferences.getLanguage()=="ru") "Возвращаюсь в игру" else "Returning to game"
                        rawStatus=="match"         -> if (AppPreferences.getLanguage()=="ru") "В бою" else "In battle"
                        rawStatus=="lobby"         -> if (AppPreferences.getLanguage()=="ru") "Лобби" else "Lobby"
                        rawStatus=="unknown"       -> if (AppPreferences.getLanguage()=="ru") "Определяю экран" else "Reading screen"
                        rawStatus.startsWith("end_")-> if (AppPreferences.getLanguage()=="ru") "Результат боя" else "Battle result"
                        else -> rawStatus.replace('_', ' ')
                    }
                    // The rate shows 0.0 while there is no frame, the panel is up or the screen is
                    // portrait, and is formatted to one decimal in the default locale.
                    val fpsValue = if (CaptureState.statusText in setOf("no_frame","panel","portrait")) 0.0 else CaptureState.scale
                    val text = if (running) "$localizedStatus · ${String.format("%.1f", fpsValue)} fps\n${LocaleStrings.translate("trophies")} ${CaptureState.frameCount} · ${CaptureState.frameWidth}" else LocaleStrings.translate("stopped")
                    // The text is assigned only when it changed, skipping redundant updates every
                    // 500 ms.
                    if (service.statusView.text.toString() != text) service.statusView.text = text
                }
                service.mainHandler.postDelayed(this, 500L)
            }
            8 -> (target as Toolbar).showOverflowMenu()
            9 -> {
                val cfg = target as ExecutorConfig
                (cfg.tertiaryCallback as CloseableStore).register(MessageBus(cfg))
            }
            10 -> { (target as ConnectionManager).disconnect(); return }
            11 -> {
                // The disconnect message names the client's own class.
                val client = ((target as ScreenHost).connectionManager as ConnectionManager).client
                client.disconnect("${client.javaClass.name} disconnecting because it was signed out.")
            }
            12 -> { (target as SignInCallbacksImpl).connectionHolder.reportFailure(ConnectionResult(4)) }
            13 -> throw NullPointerException()
            else -> {
                // Any other kind is treated as a GuardedHolder; the host update runs under the
                // holder's lock and is skipped when the host is null.
                val holder = target as GuardedHolder
                synchronized(holder.lock) {
                    (holder.host as ScreenHost?)?.update()
                }
            }
        }
    }
}
