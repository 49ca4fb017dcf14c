package com.zallafen.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.WindowManager

import com.zallafen.android.MainActivity
import com.zallafen.android.R
import com.zallafen.android.control.XlamAccessibilityService
import com.zallafen.android.internal.ApiHelper
import com.zallafen.android.internal.AppPreferences
import com.zallafen.android.internal.BotEngine
import com.zallafen.android.internal.CaptureAction
import com.zallafen.android.internal.ClockAnchor
import com.zallafen.android.internal.DebugLog
import com.zallafen.android.internal.DisplayChangeListener
import com.zallafen.android.internal.FrameBuffer
import com.zallafen.android.internal.FrameProcessor
import com.zallafen.android.internal.GameWindow
import com.zallafen.android.internal.GestureTracker
import com.zallafen.android.internal.ImageFrameListener
import com.zallafen.android.internal.ImageSourceManager
import com.zallafen.android.internal.LocaleStrings
import com.zallafen.android.internal.ProjectionCallback
import com.zallafen.android.internal.ScheduleState
import com.zallafen.android.internal.ScheduledTask
import com.zallafen.android.internal.TouchControlDetector

import kotlin.math.min
import kotlin.math.roundToInt

class CaptureService : Service() {

    var projection: MediaProjection? = null
    var virtualDisplay: VirtualDisplay? = null
    var imageReader: ImageReader? = null
    lateinit var captureThread: HandlerThread
    lateinit var handler: Handler
    lateinit var displayManager: DisplayManager

    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var screenDensity: Int = 0
    var captureWidth: Int = 0
    var captureHeight: Int = 0
    var contentWidth: Int = 0
    var contentHeight: Int = 0

    var cropRect: Rect? = null
    var lastQueryTime: Long = 0
    var frameTimestamp: Long = 0
    var frameBitmap: Bitmap? = null

    var resizePending: Boolean = true

    @JvmField val stateLock = FrameProcessor()
    val callbacks = ScheduleState()
    val captureTask = ScheduledTask(2, this)
    val displayListener = DisplayChangeListener(this)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        AppPreferences.initPrefs(this)
        captureThread = HandlerThread("zallafen-capture").apply { start() }
        handler = Handler(captureThread.looper)
        displayManager = getSystemService(DisplayManager::class.java)!!
    }

    override fun onDestroy() { handler.post(CaptureAction(this, 0)); super.onDestroy() }

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.zallafen.android.CAPTURE_START" -> {
                val notifMgr = getSystemService(NotificationManager::class.java)!!
                notifMgr.createNotificationChannel(
                    NotificationChannel("zallafen_capture", "zallaFen", NotificationManager.IMPORTANCE_LOW)
                )
                val pi = PendingIntent.getActivity(
                    this, 0, Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
                val notif = Notification.Builder(this, "zallafen_capture")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(LocaleStrings.translate("app"))
                    .setContentText(LocaleStrings.translate("step_capture") + " \u2713")
                    .setOngoing(true)
                    .setContentIntent(pi).build()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ApiHelper.startForegroundCompat(this, notif)
                } else {
                    startForeground(4201, notif)
                }

                val code = intent!!.getIntExtra("code", 0)
                @Suppress("DEPRECATION")
                val data = intent.getParcelableExtra<Intent>("data")
                if (data != null && projection == null) {
                    val mp = getSystemService(MediaProjectionManager::class.java)!!
                        .getMediaProjection(code, data)
                    projection = mp
                    val cb = ProjectionCallback(this, mp)
                    mp.registerCallback(cb, handler)
                    val dm = displayManager
                    val dl = displayListener
                    dm.registerDisplayListener(dl, handler)

                    handler.post(CaptureAction(this, 2))
                    running = true
                    handler.post(captureTask)
                    DebugLog.INSTANCE.log("Screen capture started")
                }
            }
            "com.zallafen.android.CAPTURE_STOP" -> {
                handler.post(CaptureAction(this, 1))
            }
        }
        return START_NOT_STICKY
    }

    fun computeCropRect(): Rect? {
        val cw = contentWidth
        if (cw == 0) return Rect(0, 0, screenWidth, screenHeight)
        if (cw == screenWidth && contentHeight == screenHeight) return Rect(0, 0, screenWidth, screenHeight)

        // Re-query the game window at most every 250 ms
        val now = SystemClock.elapsedRealtime()
        if (lastQueryTime != 0L && now - lastQueryTime < 250) return cropRect

        lastQueryTime = now
        val wm: GameWindow? = XlamAccessibilityService.instance?.findTargetWindow()
        val targetPkgs = setOf(
            AppPreferences.getString("game_package", ""),
            "com.supercell.brawlstars",
            "bsd.suitcase.nexusv2"
        ).filter { it.isNotEmpty() }

        val isTarget = wm != null && wm.packageName in targetPkgs
        if (isTarget && wm != null && wm.fullscreen) {
            val crop = Rect(wm.bounds)
            cropRect = if (crop.intersect(0, 0, screenWidth, screenHeight) && crop.width() > 0 && crop.height() > 0)
                crop else null
        } else if (!isTarget) {
            cropRect = null
        }
        return cropRect
    }

    @Suppress("DEPRECATION")
    fun configureDisplay(force: Boolean) {
        val mp = projection ?: return
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(metrics)

        val cw = if (contentWidth > 0) contentWidth else metrics.widthPixels
        val ch = if (contentHeight > 0) contentHeight else metrics.heightPixels
        require(cw > 0 && ch > 0)

        val hz = ClockAnchor.refreshRate()
        require(hz > 0)

        // Scale so the long side reaches 16:9 of the target or the short side reaches the target, never upscaling
        val maxVPixels = 16.0 * hz / 9
        val minPixels = hz.toDouble()
        val cap = min(1.0, (maxVPixels / maxOf(cw, ch)).coerceAtLeast(minPixels / minOf(cw, ch)))
        val natW = (cw * cap).roundToInt().coerceAtLeast(1)
        val natH = (ch * cap).roundToInt().coerceAtLeast(1)
        require(natW > 0 && natH > 0)

        if (!force && metrics.widthPixels == screenWidth && metrics.heightPixels == screenHeight
            && virtualDisplay != null && captureWidth == natW && captureHeight == natH) return

        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        screenDensity = metrics.densityDpi
        captureWidth = natW; captureHeight = natH

        if (cw < ch) { FrameBuffer.portrait = true; FrameBuffer.width = screenWidth; FrameBuffer.height = screenHeight }

        val old = imageReader
        val reader = ImageReader.newInstance(captureWidth, captureHeight, PixelFormat.RGBA_8888, 2)
        reader.setOnImageAvailableListener(ImageFrameListener(this), handler)

        val vd = virtualDisplay
        try {
            if (vd == null) {
                virtualDisplay = mp.createVirtualDisplay(
                    "zallafen", captureWidth, captureHeight, screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    reader.surface, null, handler
                )
            } else {
                vd.resize(captureWidth, captureHeight, screenDensity)
                vd.surface = reader.surface
            }
        } catch (e: Throwable) {
            reader.close()
            throw e
        }

        imageReader = reader
        old?.close()
        frameBitmap?.recycle()
        frameBitmap = null
        DebugLog.INSTANCE.log("Capture surface ${captureWidth}x${captureHeight}; content ${cw}x${ch}; display ${screenWidth}x${screenHeight}")
    }

    fun stopCapture() {
        handler.removeCallbacks(captureTask)
        if (running) {
            BotEngine.stopRequested = true
            TouchControlDetector.attackSuppressed = false
            TouchControlDetector.joystickActive = false
            GestureTracker.INSTANCE.clearSamples()
            XlamAccessibilityService.instance?.scheduleNextStroke()
        }
        running = false

        try { displayManager.unregisterDisplayListener(displayListener) } catch (_: Exception) {}
        try { virtualDisplay?.release() } catch (_: Exception) {}
        virtualDisplay = null
        try { imageReader?.close() } catch (_: Exception) {}
        imageReader = null

        val mp = projection; projection = null
        mp?.let { try { mp.stop() } catch (_: Exception) {} }

        screenWidth = 0; screenHeight = 0
        contentWidth = 0; contentHeight = 0
        resizePending = true
        cropRect = null; lastQueryTime = 0

        if (ImageSourceManager.activeSource == null) {
            synchronized(FrameBuffer.lock) {
                FrameBuffer.frame?.release(); FrameBuffer.frame = null
                FrameBuffer.time = 0.0; FrameBuffer.lastUpdateMs = 0
            }

            TouchControlDetector.areaVersion++
            TouchControlDetector.movementJoystick = null; TouchControlDetector.attackControl = null
            TouchControlDetector.attackStart = null
            TouchControlDetector.lastDetectTimeMs = 0; TouchControlDetector.joystickActive = false
            TouchControlDetector.frameWidth = 0; TouchControlDetector.frameHeight = 0
            TouchControlDetector.lastArea = null
        }

        frameBitmap?.recycle()
        frameBitmap = null
        try { stopForeground(1) } catch (_: Exception) {}
        DebugLog.INSTANCE.log("Screen capture stopped")
    }

    companion object {
        @JvmField @Volatile var running: Boolean = false
    }
}
