package com.zallafen.android.internal;

import com.zallafen.android.MainActivity;
import com.zallafen.android.XlamApp;
import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.service.CaptureService;
import com.zallafen.android.service.OverlayService;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class CrashReporter {
    public static final Set KNOWN_CRASH_TYPES = SetsKt.setOf(new String[]{"startup_failed", "runtime_crash", "thread_crash", "application_exception", "gpu_fallback", "gas_detector_failed", "brawler_selection_failed", "update_failed", "test_report"});

    static {
        CapacityCalc.register(new ValuePair[]{new ValuePair(OverlayService.class.getName(), "app"), new ValuePair(BrawlerSelector.class.getName(), "app"), new ValuePair(AppTask.class.getName(), "main"), new ValuePair(XlamApp.class.getName(), "main"), new ValuePair(BotController.class.getName(), "bot_instance"), new ValuePair(BotEngine.class.getName(), "bot_instance"), new ValuePair(ImageSourceManager.class.getName(), "capture_transport"), new ValuePair(FrameProcessor.class.getName(), "capture_transport"), new ValuePair(CaptureService.class.getName(), "capture_transport"), new ValuePair(YoloDetector.class.getName(), "detect"), new ValuePair(MapVisionWorker.class.getName(), "detect"), new ValuePair(PlaybackController.class.getName(), "play"), new ValuePair(CombatBot.class.getName(), "play"), new ValuePair(XlamAccessibilityService.class.getName(), "window_controller"), new ValuePair(InputController.class.getName(), "window_controller"), new ValuePair(MainScreen.class.getName(), "app"), new ValuePair(MainActivity.class.getName(), "app"), new ValuePair(CombatMovePlanner.class.getName(), "combat_behavior"), new ValuePair(PowerUpTracker.class.getName(), "ability_buttons")});
    }

    public static String fingerprint(JSONObject jSONObject) {
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = CollectionsKt.listOf(new String[]{"app_version", "revision", "level", "code", "exception_type", "stage", "trace"}).iterator();
            while (it.hasNext()) {
                jSONArray.put(jSONObject.get((String) it.next()));
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            String jSONArray2 = jSONArray.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray2, "toString(...)");
            byte[] bytes = jSONArray2.getBytes(CharsetConstants.utf8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            StringBuilder sb = new StringBuilder();
            sb.append("");
            int i = 0;
            for (byte b : digest) {
                if (++i > 1) {
                    sb.append((CharSequence) "");
                }
                sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            sb.append((CharSequence) "");
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
            return sb2;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static String sanitize(String str) {
        Pattern compile = Pattern.compile("[A-Za-z0-9_.-]{1,80}");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        Intrinsics.checkNotNullParameter(str, "input");
        if (!compile.matcher(str).matches()) {
            str = null;
        }
        return str == null ? "unknown" : str;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
