package com.zallafen.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallafen.android.internal.BotEngine;
import com.zallafen.android.internal.CaptureState;
import com.zallafen.android.internal.DebugLog;
import com.zallafen.android.internal.PlusLicense;
import com.zallafen.android.internal.PlusScreen;
import com.zallafen.android.server.LicenseServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import androidkeystore.AndroidKeyStoreProvider;

/**
 * Starts the app as Android would, in Robolectric: XlamApp, then the activity named by -Dscreen
 * (main, plus or studio). Prints the screen's visible texts and writes target/screen-NAME.png.
 * With -Dscreen=bot it runs the bot for -Dseconds (default 60) against the game stand-in, on a
 * 1280x720 phone (PhoneHost), as a user does: the accessibility service is on, the user gives
 * capture consent through the checklist's "game image" row and taps Start, which opens the game.
 * An example run, not a test: README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhoneHost.Accessibility.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "main");
        if (screen.equals("bot")) {
            bot(Long.getLong("seconds", 60L));
            return;
        }
        Class<? extends Activity> type = screen.equals("plus") ? PlusActivity.class
                : screen.equals("studio") ? StudioActivity.class : MainActivity.class;
        // The phone's key store; the Plus screen talks to the licence server's stand-in on loopback,
        // which refuses every request, and this run trusts its certificate.
        AndroidKeyStoreProvider.install();
        LicenseServer licence = type == PlusActivity.class ? LicenseServer.start(0) : null;
        if (licence != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(licence.trustingSocketFactory());
            PlusLicense.baseUrl = licence.baseUrl();
        }
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        // The access refresh that opening the Plus screen starts ends with the server's answer.
        long end = System.currentTimeMillis() + 15_000;
        while (licence != null && ((PlusScreen) ((PlusActivity) activity).panel).refreshing
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + type.getSimpleName() + " ==\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        if (licence != null) {
            licence.stop();
        }
    }

    private void bot(long seconds) throws Exception {
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi");
        PhoneHost phone = new PhoneHost(RuntimeEnvironment.getApplication());
        phone.connectAccessibility();
        Activity activity = phone.startBot();
        List<String> screens = new ArrayList<>();
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end && !(BotEngine.runnerThread != null && !BotEngine.runnerThread.isAlive())) {
            phone.tick();
            String state = CaptureState.statusText;
            if (!state.equals("-") && (screens.isEmpty() || !screens.get(screens.size() - 1).equals(state))) {
                screens.add(state);
            }
            Thread.sleep(40);
        }
        BotEngine.stopRequested = true;
        while (BotEngine.runnerThread != null && BotEngine.runnerThread.isAlive()) {
            phone.tick();
            Thread.sleep(40);
        }
        System.out.println("== Bot log ==");
        synchronized (DebugLog.INSTANCE) {
            for (Object line : DebugLog.lines) {
                System.out.println(line);
            }
        }
        System.out.println("== Screens the bot saw ==\n" + String.join(" -> ", screens));
        System.out.println("== What the game got ==");
        int moves = 0;
        int attacks = 0;
        for (String event : phone.game.events) {
            boolean move = event.startsWith("move") || event.startsWith("release");
            if (move || event.equals("attack")) {
                moves += move ? 1 : 0;
                attacks += move ? 0 : 1;
                continue;
            }
            if (moves + attacks > 0) {
                System.out.println("in battle: " + moves + " joystick moves, " + attacks + " attacks");
                moves = 0;
                attacks = 0;
            }
            System.out.println(event);
        }
        File history = new File(activity.getFilesDir(), "match_history.csv");
        System.out.println("== match_history.csv ==\n" + (history.exists() ? new String(Files.readAllBytes(history.toPath()), "UTF-8") : "(no rows)"));
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
