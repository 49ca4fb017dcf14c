package com.zallafen.android;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.AtomicFile;

import com.zallafen.android.internal.ActivityLifecycleTracker;
import com.zallafen.android.internal.ApiClient;
import com.zallafen.android.internal.AppContext;
import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.AppTask;
import com.zallafen.android.internal.ClockAnchor;
import com.zallafen.android.internal.CollectionUtils;
import com.zallafen.android.internal.CrashHandler;
import com.zallafen.android.internal.CrashReporter;
import com.zallafen.android.internal.CrashReporter2;
import com.zallafen.android.internal.DebugLog;
import com.zallafen.android.internal.FlagHolder;
import com.zallafen.android.internal.PlusGateway;
import com.zallafen.android.internal.ShellInputReader;
import com.zallafen.android.internal.StringUtil;
import com.zallafen.android.internal.SystemServiceHelper;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;

import kotlin.collections.CollectionsKt;

/**
 * Sets up the process once: crash-recovery flag, error reporting, presence, OpenCV, the shell
 * reader, and clearing of update leftovers.
 */
public final class XlamApp extends Application {
    public static volatile boolean started;
    public static volatile boolean ready;

    @Override
    public final void onCreate() {
        super.onCreate();
        SharedPreferences prefs = getSharedPreferences(NATIVE_RECOVERY, MODE_PRIVATE);
        // This code only ever writes true to the key, so once set, the flag stays on across
        // launches.
        FlagHolder.active = prefs.getBoolean(COMPATIBLE_CHIP_KEY, false);

        // A native crash within the last day switches inference to the compatible CPU path.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                long now = System.currentTimeMillis();
                List<ApplicationExitInfo> exits = SystemServiceHelper.getProcessExitReasons(
                        getSystemService(ActivityManager.class), getPackageName());
                if (!exits.isEmpty()) {
                    for (ApplicationExitInfo exitInfo : exits) {
                        if (exitInfo.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE) {
                            long diffMillis = now - exitInfo.getTimestamp();
                            // The window is 0 to 86,400,000 ms (24 hours) inclusive. Negative
                            // gaps, such as a timestamp after now, are ignored.
                            if (diffMillis >= 0 && diffMillis < 86400001L) {
                                FlagHolder.active = true;
                                // commit() writes synchronously, so the flag is on disk before
                                // startup goes on.
                                prefs.edit().putBoolean(COMPATIBLE_CHIP_KEY, true).commit();
                                break;
                            }
                        }
                    }
                }
            } catch (RuntimeException e) {
                // If the exit history can't be read, this is only logged, and the stored flag
                // stays in effect.
                DebugLog.INSTANCE.log("Inference recovery history unavailable: " + e.getClass().getSimpleName());
            }
        }
        if (FlagHolder.active) {
            DebugLog.INSTANCE.log("Native crash recovery: compatible CPU inference; XNNPACK and NNAPI disabled");
        }
        synchronized (CrashReporter2.instance) {
            // The lock and the initialized check make this setup run at most once per process.
            if (!CrashReporter2.initialized) {
                Context appContext = getApplicationContext();
                CrashReporter2.appContext = appContext;
                SharedPreferences reportPrefs = appContext.getSharedPreferences("error_reports", 0);
                CrashReporter2.prefs = reportPrefs;
                CrashReporter2.enabled = reportPrefs.getBoolean("enabled", true);
                CrashReporter2.sessionNumber = CrashReporter2.prefs.getInt("epoch", 0);
                String localInstallation = CrashReporter2.prefs.getString("local_installation", null);
                // The id is made once and persisted: a UUID with dashes removed, 32 hex
                // characters.
                if (localInstallation == null) {
                    Set keys = CrashReporter.KNOWN_CRASH_TYPES;
                    localInstallation = StringUtil.replace(UUID.randomUUID().toString(), "-", "");
                    CrashReporter2.prefs.edit().putString("local_installation", localInstallation).apply();
                }
                CrashReporter2.installId = localInstallation;
                String installation = CrashReporter2.prefs.getString("installation", "");
                CrashReporter2.sessionKey = installation == null ? "" : installation;
                String token = CrashReporter2.prefs.getString("token", "");
                CrashReporter2.apiKey = token == null ? "" : token;
                File reportDir = new File(CrashReporter2.appContext.getFilesDir(), "error_reports");
                reportDir.mkdirs();
                // AtomicFile makes outbox writes all-or-nothing.
                CrashReporter2.cacheFile = new AtomicFile(new File(reportDir, "outbox.json"));
                CrashReporter2.initialized = true;
                // The new handler is handed the previously installed one.
                Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previousHandler));
                ScheduledExecutorService executor = CrashReporter2.scheduler;
                executor.execute(new AppTask(0));
                // Fixed delay starts each run one second after the previous run ends, so runs
                // never overlap.
                executor.scheduleWithFixedDelay(new AppTask(1), 1L, 1L, TimeUnit.SECONDS);
            }
        }
        AppPreferences.initPrefs(this);
        ClockAnchor clockAnchor = ClockAnchor.INSTANCE;
        ClockAnchor.prefs = getSharedPreferences("plus-options", 0);
        PlusGateway.INSTANCE.init(this);
        AppContext.context = getApplicationContext();
        synchronized (ApiClient.INSTANCE) {
            if (!ApiClient.running) {
                SharedPreferences presencePrefs = getApplicationContext()
                        .getSharedPreferences("online_presence", 0);
                ApiClient.prefs = presencePrefs;
                ApiClient.enabled = presencePrefs.getBoolean("enabled", true);
                String token = ApiClient.prefs.getString("token", "");
                ApiClient.authToken = token == null ? "" : token;
                String device = ApiClient.prefs.getString("device", null);
                if (device == null) {
                    device = StringUtil.replace(UUID.randomUUID().toString(), "-", "");
                    ApiClient.prefs.edit().putString("device", device).apply();
                }
                ApiClient.device = device;
                ApiClient.running = true;
                // Runs every second after the previous run finishes, starting one second from now.
                ApiClient.scheduler.scheduleWithFixedDelay(new AppTask(2), 1L, 1L, TimeUnit.SECONDS);
            }
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        boolean openCvLoaded = OpenCVLoader.initLocal();
        if (openCvLoaded) {
            // Only touched after a successful load, since Core calls need the native library. This
            // limits OpenCV to one thread.
            Core.setNumThreads(1);
        }
        if (!openCvLoaded) {
            // A load failure is reported, but startup still goes on.
            CrashReporter2.reportDefault("startup_failed", null, "startup", 10);
        }
        DebugLog.INSTANCE.log("OpenCV " + (openCvLoaded ? "loaded" : "FAILED to load"));
        synchronized (ShellInputReader.LOCK) {
            Thread current = ShellInputReader.thread;
            // A new reader starts only if none exists or the old one has died.
            if (current == null || !current.isAlive()) {
                ShellInputReader.running = true;
                ShellInputReader.startedAt = SystemClock.uptimeMillis();
                ShellInputReader.stopped = false;
                // The state fields are set before start(), so the new thread sees them.
                Thread reader = new Thread(new AppTask(5), "zallafen-shell-input");
                // Daemon, so it does not keep the process alive.
                reader.setDaemon(true);
                reader.start();
                ShellInputReader.thread = reader;
            }
        }
        // Clear scheduled update jobs, update notifications and downloaded update files.
        getSystemService(JobScheduler.class).cancel(83419);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.cancel(83419);
        manager.deleteNotificationChannel("zallafen-updates");
        getSharedPreferences("updates", Context.MODE_PRIVATE).edit().clear().apply();
        File dir = new File(getFilesDir(), "updates");
        for (String name : (List<String>) CollectionsKt.listOf(new String[]{"update.apk", "download.part"})) {
            // A missing file just makes delete() return false, and that is ignored.
            new File(dir, name).delete();
        }
    }

    static final String NATIVE_RECOVERY = "inference_recovery";
    static final String COMPATIBLE_CHIP_KEY = "compatible_cpu";
}
