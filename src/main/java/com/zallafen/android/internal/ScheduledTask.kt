package com.zallafen.android.internal

import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.zallafen.android.control.XlamAccessibilityService
import com.zallafen.android.service.CaptureService
import com.zallafen.android.service.OverlayService

// Runnable that performs one of several scheduled tasks on [target], selected by [kind].
class ScheduledTask(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val service = target as CaptureService
                if (service.projection == null) return
                try { service.configureDisplay(false) } catch (ex: RuntimeException) { DebugLog.INSTANCE.log("Capture quality change failed: ${ex.javaClass.simpleName}") }

                val wm = service.getSystemService("window") as WindowManager
                val realMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealMetrics(realMetrics)

                val foreground = CaptureService.running && BotEngine.runnerThread.let { it != null && it.isAlive } && GameLauncher.isGameOpenWithoutOverlay() && realMetrics.widthPixels >= realMetrics.heightPixels
                val tracker = service.callbacks
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val lastFrame = FrameBuffer.frameAgeMs()
                val frameFresh = lastFrame <= 1500L

                // Rebind the display surface after a 3 s stall, at most every 5 s, and give up after three attempts
                var action = RebindState.NONE
                if (foreground && !frameFresh) {
                    val stallStart = tracker.stallStart ?: elapsedRealtime.also { tracker.stallStart = it }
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
                    tracker.stallStart = null
                    tracker.lastRebind = 0L
                    tracker.attempts = 0
                    tracker.exhausted = false
                }

                when (action) {
                    RebindState.REBIND -> {
                        DebugLog.INSTANCE.log("Capture stalled: reconnecting the existing display surface")
                        XlamAccessibilityService.instance?.scheduleNextStroke()
                        try { service.configureDisplay(true) } catch (ex: RuntimeException) { CrashReporter2.report("application_exception", ex, "runtime", "warning") }
                    }
                    RebindState.EXHAUSTED -> {
                        CrashReporter2.report(
                            "application_exception",
                            GestureCoordinatesInvalidException("CaptureFramesUnavailable"),
                            "runtime", "warning")
                        DebugLog.INSTANCE.log("Capture unavailable after three surface reconnects; reconnect image in the panel")
                        Handler(service.mainLooper).post(CaptureAction(service, 5))
                        service.stopCapture()
                        service.stopSelf()
                        return
                    }
                    else -> { }
                }
                service.handler.postDelayed(this, 1000L)
            }
            6 -> {
                val activity = target as MainScreen
                activity.refreshStatus()
                activity.mainHandler.postDelayed(this, 500L)
            }
            7 -> {
                val service = target as OverlayService
                if (!Settings.canDrawOverlays(service)) {
                    if (service.panelLayout != null) service.closePanel(false)
                    BotEngine.stopRequested = true
                    InputController.releaseAllInput()
                    service.stopSelf()
                } else if (service.statusView != null) {
                    val thread = BotEngine.runnerThread
                    val running = thread != null && thread.isAlive
                    service.toggleView.text = LocaleStrings.translate(if (running) "ov_stop" else "ov_start")
                    val localizedStatus = stateLabel(CaptureState.statusText)
                    val fpsValue = if (CaptureState.statusText in setOf("no_frame","panel","portrait")) 0.0 else CaptureState.scale
                    val text = if (running) "$localizedStatus · ${String.format("%.1f", fpsValue)} fps\n${LocaleStrings.translate("trophies")} ${CaptureState.frameCount} · ${CaptureState.frameWidth}" else LocaleStrings.translate("stopped")
                    if (service.statusView.text.toString() != text) service.statusView.text = text
                }
                service.mainHandler.postDelayed(this, 500L)
            }
            8 -> (target as Toolbar).showOverflowMenu()
            13 -> throw NullPointerException()
        }
    }

    companion object {
        /** The bot's screen state as the status lines show it. */
        @JvmStatic
        fun stateLabel(rawStatus: String): String = when {
            rawStatus=="no_frame"      -> if (AppPreferences.getLanguage()=="ru") "Ожидаю изображение" else "Waiting for game image"
            rawStatus=="battle_pending"-> if (AppPreferences.getLanguage()=="ru") "Подтверждаю бой" else "Confirming battle"
            rawStatus=="reopening_game"-> if (AppPreferences.getLanguage()=="ru") "Возвращаюсь в игру" else "Returning to game"
            rawStatus=="match"         -> if (AppPreferences.getLanguage()=="ru") "В бою" else "In battle"
            rawStatus=="lobby"         -> if (AppPreferences.getLanguage()=="ru") "Лобби" else "Lobby"
            rawStatus=="unknown"       -> if (AppPreferences.getLanguage()=="ru") "Определяю экран" else "Reading screen"
            rawStatus.startsWith("end_")-> if (AppPreferences.getLanguage()=="ru") "Результат боя" else "Battle result"
            else -> rawStatus.replace('_', ' ')
        }
    }
}
