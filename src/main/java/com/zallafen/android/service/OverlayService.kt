package com.zallafen.android.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.zallafen.android.XlamApp
import com.zallafen.android.control.XlamAccessibilityService
import com.zallafen.android.internal.AppPreferences
import com.zallafen.android.internal.BackKeyLayout
import com.zallafen.android.internal.BasePanel
import com.zallafen.android.internal.BotEngine
import com.zallafen.android.internal.ChipWindowAction
import com.zallafen.android.internal.CrashReporter2
import com.zallafen.android.internal.DebugLog
import com.zallafen.android.internal.DialogDismissAction
import com.zallafen.android.internal.DragState
import com.zallafen.android.internal.DragTouchListener
import com.zallafen.android.internal.FrameBuffer
import com.zallafen.android.internal.GestureTracker
import com.zallafen.android.internal.LocaleStrings
import com.zallafen.android.internal.MainScreen
import com.zallafen.android.internal.OverlayClickListener
import com.zallafen.android.internal.Provider
import com.zallafen.android.internal.ScheduledTask
import com.zallafen.android.internal.ScreenHost
import com.zallafen.android.internal.TouchControlDetector
import kotlin.jvm.internal.Ref.FloatRef as TouchPointA
import kotlin.jvm.internal.Ref.IntRef as TouchPointB
import com.zallafen.android.internal.TransformFunction
import com.zallafen.android.internal.Transformer
import com.zallafen.android.internal.UiBuilder
import com.zallafen.android.internal.ViewUpdateAction

import java.io.File

import kotlin.math.max
import kotlin.math.min

import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

class OverlayService : Service() {
    lateinit var windowManager: WindowManager
    lateinit var chipLayout: LinearLayout
    lateinit var chipParams: WindowManager.LayoutParams
    lateinit var statusView: TextView
    lateinit var toggleView: TextView
    var chipAttached = false

    var panelLayout: BackKeyLayout? = null
    var panelContent: FrameLayout? = null
    var panelParams: WindowManager.LayoutParams? = null
    var activeSession: BasePanel? = null
    var closing = false

    val mainHandler = Handler(Looper.getMainLooper())
    val frameTicker = ScheduledTask(7, this)
    val sessionCallback = ScreenHost(9, this)

    override fun onCreate() {
        super.onCreate()
        AppPreferences.initPrefs(this)
        // Without overlay permission the service stops before any lateinit field is set. Later
        // code checks isInitialized for that reason.
        if (!Settings.canDrawOverlays(this)) {
            stopSelf()
            return
        }
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        chipLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            minimumWidth = dpToPx(168)
            setPadding(dpToPx(9), dpToPx(7), dpToPx(9), dpToPx(7))
            background = UiBuilder.createRoundedBackground(
                this@OverlayService,
                Color.argb(220, 20, 24, 33),
                18,
                true,
            )
            contentDescription = if (AppPreferences.getLanguage() == "ru") {
                "Открыть панель zallaFen"
            } else {
                "Open zallaFen panel"
            }
        }
        statusView = TextView(this).apply {
            setTextColor(UiBuilder.TEXT_COLOR)
            textSize = 11f
            maxWidth = dpToPx(170)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        toggleView = makeChipLabel(LocaleStrings.translate("ov_start"))
        chipLayout.addView(statusView)
        chipLayout.addView(toggleView)
        toggleView.setOnClickListener(OverlayClickListener(this, 0))

        // FLAG_NOT_FOCUSABLE keeps the chip from taking focus or keyboard input away from the app
        // underneath.
        chipParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // The chip sits at 65% of the screen width, but never so far right that 190 dp would
            // overflow. At 1080 px and density 2.625: min(702, 1080 - 498 = 582) = 582.
            x = min(
                (resources.displayMetrics.widthPixels * 0.65).toInt(),
                max(0, resources.displayMetrics.widthPixels - dpToPx(190)),
            )
            y = dpToPx(4)
            setTitle("zallaFen floating status")
        }
        chipLayout.setOnClickListener(OverlayClickListener(this, 1))
        statusView.setOnClickListener(OverlayClickListener(this, 2))
        // One listener serves both views, so dragging either moves the chip. Touch slop separates
        // a tap from a drag.
        val chipDrag = createDragListener(chipLayout, chipParams, TransformFunction.CLICK_VIEW)
        chipLayout.setOnTouchListener(chipDrag)
        statusView.setOnTouchListener(chipDrag)
        // chipAttached is true only when adding the chip window succeeded.
        chipAttached = runGuarded(ChipWindowAction(this, 0))
        mainHandler.post(frameTicker)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // chipParams is missing when onCreate returned early. The measured chip width is used here
        // instead of 190 dp because the chip is already laid out.
        if (::chipParams.isInitialized && chipLayout.isAttachedToWindow) {
            chipParams.x = min(
                (resources.displayMetrics.widthPixels * 0.65).toInt(),
                max(0, resources.displayMetrics.widthPixels - chipLayout.width),
            )
            chipParams.y = dpToPx(4)
            runGuarded(ChipWindowAction(this, 3))
        }
        // Without an open panel only the chip is repositioned.
        val params = panelParams ?: return
        // At 1080 x 2400 px the panel is 1015 x 2064, centred at x = 32, y = 168.
        params.width = (resources.displayMetrics.widthPixels * 0.94).toInt()
        params.height = (resources.displayMetrics.heightPixels * 0.86).toInt()
        params.x = (resources.displayMetrics.widthPixels - params.width) / 2
        params.y = (resources.displayMetrics.heightPixels - params.height) / 2
        panelLayout?.let { layout ->
            runGuarded(ViewUpdateAction(this, layout, params, 1))
        }
        // Lets the session re-lay out its content for the new panel size.
        activeSession?.refreshContent()
    }

    override fun onDestroy() {
        mainHandler.removeCallbacks(frameTicker)
        // Passing false keeps the chip from being re-added while the service is being destroyed.
        if (panelLayout != null) closePanel(resumeAfterClose = false)
        if (::chipLayout.isInitialized && chipAttached) {
            chipAttached = false
            runGuarded(ChipWindowAction(this, 4))
        }
        XlamApp.ready = false
        super.onDestroy()
    }

    fun showPanel() {
        // Only one panel exists at a time, so a second call does nothing.
        if (panelLayout != null) return
        XlamApp.ready = true
        TouchControlDetector.attackSuppressed = false
        TouchControlDetector.joystickActive = false
        GestureTracker.INSTANCE.clearSamples()
        XlamAccessibilityService.instance?.scheduleNextStroke()
        val calibrationBgr = Mat()
        val calibrationGray = Mat()
        try {
            // Without a captured frame nothing is written.
            run calibration@{
                // The frame is copied under the lock so another thread cannot release or replace
                // it mid-copy. The colour conversion and file write run on the copy, outside the
                // lock.
                synchronized(FrameBuffer.lock) {
                    val frame = FrameBuffer.frame ?: return@calibration
                    frame.copyTo(calibrationBgr)
                }
                Imgproc.cvtColor(calibrationBgr, calibrationGray, Imgproc.COLOR_RGB2BGR)
                Imgcodecs.imwrite(File(filesDir, "calibration.png").absolutePath, calibrationGray)
            }
        } catch (error: Throwable) {
            DebugLog.INSTANCE.log("Calibration frame unavailable: ${error.message}")
        } finally {
            // Both Mats are released here on every path: early return when no frame exists, a
            // failed conversion or write, or success.
            calibrationBgr.release()
            calibrationGray.release()
        }
        try {
            // The flag is cleared before the removal, so the chip counts as detached even if
            // removeViewImmediate throws.
            if (chipAttached) {
                chipAttached = false
                windowManager.removeViewImmediate(chipLayout)
            }
            val root = BackKeyLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                background = UiBuilder.createRoundedBackground(
                    this@OverlayService,
                    UiBuilder.BACKGROUND_COLOR,
                    16,
                    true,
                )
                isFocusableInTouchMode = true
            }
            val titleBar = LinearLayout(this).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dpToPx(12), dpToPx(4), dpToPx(6), dpToPx(4))
                setBackgroundColor(UiBuilder.SURFACE_COLOR)
            }
            val title = TextView(this).apply {
                text = if (AppPreferences.getLanguage() == "ru") {
                    "Панель zallaFen"
                } else {
                    "zallaFen panel"
                }
                setTextColor(UiBuilder.TEXT_COLOR)
                textSize = 14f
            }
            val closeButton = makeChipLabel("×").apply {
                contentDescription = if (AppPreferences.getLanguage() == "ru") {
                    "Закрыть панель"
                } else {
                    "Close panel"
                }
                setOnClickListener(OverlayClickListener(this@OverlayService, 3))
            }
            titleBar.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            titleBar.addView(closeButton)

            val content = FrameLayout(this)
            root.addView(titleBar, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ))
            root.addView(content, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ))

            // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it.
            // Unlike the chip, this window is not FLAG_NOT_FOCUSABLE, so it can take key events
            // and the soft keyboard.
            val params = WindowManager.LayoutParams(
                (resources.displayMetrics.widthPixels * 0.94).toInt(),
                (resources.displayMetrics.heightPixels * 0.86).toInt(),
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT,
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                x = (resources.displayMetrics.widthPixels - width) / 2
                y = (resources.displayMetrics.heightPixels - height) / 2
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                setTitle("zallaFen floating panel")
            }
            // The fields are set before addView. If addView throws, the catch block's closePanel
            // can still find and tear down this half-built panel.
            panelLayout = root
            panelContent = content
            panelParams = params
            val panelDrag = createDragListener(root, params, TransformFunction.NOOP_VIEW)
            titleBar.setOnTouchListener(panelDrag)
            title.setOnTouchListener(panelDrag)
            windowManager.addView(root, params)
            root.requestFocus()
            attachSession(MainScreen(this, sessionCallback), Intent())
            DebugLog.INSTANCE.log("Floating panel opened over the game")
        } catch (error: Throwable) {
            CrashReporter2.reportDefault("application_exception", error, "ui", 8)
            closePanel(resumeAfterClose = false)
            BotEngine.stopRequested = true
            TouchControlDetector.attackSuppressed = false
            TouchControlDetector.joystickActive = false
            GestureTracker.INSTANCE.clearSamples()
            XlamAccessibilityService.instance?.scheduleNextStroke()
            stopSelf()
            DebugLog.INSTANCE.log("Floating panel failed: ${error.javaClass.simpleName}")
            Toast.makeText(
                this,
                if (AppPreferences.getLanguage() == "ru") {
                    "Не удалось открыть панель. Проверьте разрешение окна поверх игры."
                } else {
                    "Cannot open panel. Check the overlay permission."
                },
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    fun closePanel(resumeAfterClose: Boolean) {
        // Guards against re-entry: a close triggered while one is already running (for example
        // from a session callback or the window removal) returns at once. The finally block clears
        // the flag even when a step throws, so later closes still work.
        if (closing) return
        closing = true
        try {
            activeSession?.let { session ->
                session.onPausePanel()
                session.dismissDialogs()
            }
            activeSession = null
            // The keyboard is hidden using the panel's window token while the panel is still
            // attached.
            panelLayout?.let { layout ->
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(layout.windowToken, 0)
                if (layout.isAttachedToWindow) {
                    runGuarded(DialogDismissAction(this, layout, 0))
                }
            }
            panelLayout = null
            panelContent = null
            panelParams = null
            // Drop the last captured frame so a fresh one is awaited.
            synchronized(FrameBuffer.lock) {
                FrameBuffer.frame?.release()
                FrameBuffer.frame = null
                FrameBuffer.lastUpdateMs = 0L
                FrameBuffer.sequence = 0L
            }
            XlamApp.ready = false
            // There are three outcomes. The chip is re-added when permission remains; without
            // permission the bot state is reset and the service stops; when resumeAfterClose is
            // false nothing more happens.
            if (resumeAfterClose && ::chipLayout.isInitialized && !chipAttached &&
                Settings.canDrawOverlays(this)
            ) {
                chipAttached = runGuarded(ChipWindowAction(this, 2))
            } else if (resumeAfterClose && !Settings.canDrawOverlays(this)) {
                BotEngine.stopRequested = true
                TouchControlDetector.attackSuppressed = false
                TouchControlDetector.joystickActive = false
                GestureTracker.INSTANCE.clearSamples()
                XlamAccessibilityService.instance?.scheduleNextStroke()
                stopSelf()
            }
            DebugLog.INSTANCE.log("Floating panel closed; waiting for a fresh game frame")
        } finally {
            closing = false
        }
    }

    fun attachSession(session: BasePanel, intent: Intent) {
        // The previous session is paused and its dialogs dismissed before it is replaced, so only
        // one session is ever active.
        activeSession?.let { previous ->
            previous.onPausePanel()
            previous.dismissDialogs()
        }
        activeSession = session
        // The intent is handled before onShowPanel, so the session sees its input before it is
        // shown.
        session.handleIntent(intent)
        session.onShowPanel()
    }

    fun makeChipLabel(label: String) = TextView(this).apply {
        text = label
        setTextColor(UiBuilder.ACCENT_BACKGROUND_COLOR)
        textSize = 13f
        setPadding(dpToPx(12), dpToPx(7), dpToPx(12), dpToPx(7))
        background = UiBuilder.createRoundedBackground(
            this@OverlayService,
            UiBuilder.ACCENT_COLOR,
            24,
            false,
        )
    }

    fun createDragListener(
        target: LinearLayout,
        params: WindowManager.LayoutParams,
        onClick: Transformer,
    ) = DragTouchListener(
        TouchPointA(),
        TouchPointA(),
        TouchPointB(),
        params,
        TouchPointB(),
        DragState(),
        ViewConfiguration.get(this).scaledTouchSlop,
        this,
        target,
        onClick,
    )

    // Runs a window operation; if the overlay window or permission was lost,
    // reports it, stops the service and returns false.
    fun runGuarded(operation: Provider): Boolean {
        return try {
            operation.get()
            true
        } catch (throwable: RuntimeException) {
            // Only these three exceptions count as a lost window or permission. Any other
            // RuntimeException is rethrown. A false result leaves chipAttached false.
            if (throwable is WindowManager.BadTokenException ||
                throwable is SecurityException ||
                throwable is IllegalArgumentException
            ) {
                CrashReporter2.reportDefault("application_exception", throwable, "ui", 8)
                DebugLog.INSTANCE.log("Overlay permission or window lost: ${throwable.javaClass.simpleName}")
                BotEngine.stopRequested = true
                TouchControlDetector.attackSuppressed = false
                TouchControlDetector.joystickActive = false
                GestureTracker.INSTANCE.clearSamples()
                XlamAccessibilityService.instance?.scheduleNextStroke()
                stopSelf()
                false
            } else {
                throw throwable
            }
        }
    }

    /**
     * Truncates, so 9 dp at density 2.625 gives 23 px, not 23.6.
     */
    fun dpToPx(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    companion object {
        const val ZERO_VALUE = 3080 - 3080
    }
}
