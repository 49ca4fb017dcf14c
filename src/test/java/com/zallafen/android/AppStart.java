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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, in Robolectric: XlamApp, then the activity named by -Dscreen
 * (main, plus or studio). Prints the screen's visible texts and writes target/screen-NAME.png.
 * With -Dscreen=bot it runs the bot for -Dseconds (default 60) against the game stand-in, on a
 * 1920x1080 phone (PhoneHost), as a user does: the accessibility service is on, the user gives
 * capture consent through the checklist's "game image" row and taps Start, which opens the game.
 * An example run, not a test: README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhoneHost.Reader.class, PhoneHost.Accessibility.class})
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
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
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
    }

    private void bot(long seconds) throws Exception {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
        PhoneHost phone = new PhoneHost(RuntimeEnvironment.getApplication(), 1920, 1080);
        phone.connectAccessibility();
        Activity activity = phone.startBot();
        List<String> screens = new ArrayList<>();
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end && !(BotEngine.runnerThread != null && !BotEngine.runnerThread.isAlive())) {
            phone.tick();
            String state = CaptureState.statusText;
            if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(state)) {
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
        System.out.println("== What the game got ==\n" + String.join("\n", phone.game.events));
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
