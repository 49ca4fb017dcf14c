package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.SharedPreferences;

import com.zallafen.android.internal.ApiClient;
import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.ClockAnchor;
import com.zallafen.android.internal.CrashHandler;
import com.zallafen.android.internal.CrashReporter2;
import com.zallafen.android.internal.DebugLog;
import com.zallafen.android.internal.FlagHolder;
import com.zallafen.android.internal.GestureTracker;
import com.zallafen.android.internal.InputController;
import com.zallafen.android.internal.ShellInputReader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import shelltouch.ShellTouchServer;

@RunWith(RobolectricTestRunner.class)
public class XlamAppTest {
    private final XlamApp app = (XlamApp) RuntimeEnvironment.getApplication();

    /** Robolectric keeps static state from test to test: start each one as a new process would. */
    @Before
    public void newProcess() {
        CrashReporter2.initialized = false;
        ApiClient.running = false;
        app.onCreate();
    }

    @Test
    public void onCreateRunsWhole() {
        assertTrue(app.getSharedPreferences("error_reports", 0).getString("local_installation", "").matches("[0-9a-f]{32}"));
        assertTrue(app.getSharedPreferences("online_presence", 0).getString("device", "").matches("[0-9a-f]{32}"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(DebugLog.lines.stream().anyMatch(line -> ((String) line).endsWith("OpenCV loaded")));
        Thread reader = ShellInputReader.thread;
        assertEquals("zallafen-shell-input", reader.getName());
        assertTrue(reader.isDaemon() && reader.isAlive());
    }

    @Test
    public void nativeCrashWithinADaySetsTheRecoveryFlag() {
        assertTrue(recoveryAfterNativeCrash(60L * 60 * 1000));
    }

    @Test
    public void olderNativeCrashLeavesTheRecoveryFlagOff() {
        assertFalse(recoveryAfterNativeCrash(25L * 60 * 60 * 1000));
    }

    private boolean recoveryAfterNativeCrash(long agoMillis) {
        ShadowActivityManager activityManager = shadowOf(app.getSystemService(ActivityManager.class));
        activityManager.addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(ApplicationExitInfo.REASON_CRASH_NATIVE)
                .setTimestamp(System.currentTimeMillis() - agoMillis).build());
        SharedPreferences recovery = app.getSharedPreferences("inference_recovery", 0);
        recovery.edit().clear().commit();
        FlagHolder.active = false;
        app.onCreate();
        return FlagHolder.active && recovery.getBoolean("compatible_cpu", false);
    }

    @Test
    public void shellInputReachesTheTouchServer() throws Exception {
        try (ShellTouchServer server = new ShellTouchServer(0)) {
            AppPreferences.preferences.edit().putInt("shell_input_port", server.port()).commit();
            long deadline = System.currentTimeMillis() + 5000;
            while (!ShellInputReader.sending) {
                assertTrue("the reader did not connect", System.currentTimeMillis() < deadline);
                Thread.sleep(50);
            }
            assertSame(GestureTracker.INSTANCE, InputController.resolveServer());
            GestureTracker.INSTANCE.addSample(100f, 200f, 25L);
            assertEquals(Arrays.asList("0 0 2 100.0 200.0", "25 1 2 100.0 200.0"), server.awaitLines(2, 3000));
        }
    }

    @Test
    public void plusSwitchesStayOffWithoutTheLicence() {
        app.getSharedPreferences("plus-options", 0).edit().putBoolean("enhanced_dodge", true).commit();
        ClockAnchor.anchorMillis = 0;
        assertFalse(ClockAnchor.plusOptions().enhancedDodge);
    }

    @Test
    public void updateLeftoversAreCleared() throws Exception {
        File update = new File(app.getFilesDir(), "updates/update.apk");
        update.getParentFile().mkdirs();
        update.createNewFile();
        app.getSharedPreferences("updates", 0).edit().putString("version", "1.1.6").commit();
        app.onCreate();
        assertFalse(update.exists());
        assertTrue(app.getSharedPreferences("updates", 0).getAll().isEmpty());
    }

    @Test
    public void queuedReportReachesTheOutbox() throws Exception {
        CrashReporter2.eventQueue.offer(new JSONObject().put("test_event", "queued"));
        File outbox = new File(app.getFilesDir(), "error_reports/outbox.json");
        long deadline = System.currentTimeMillis() + 5000;
        while (!(outbox.exists() && new String(Files.readAllBytes(outbox.toPath()), StandardCharsets.UTF_8).contains("queued"))) {
            assertTrue("the outbox did not get the report", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }
    }
}
