package com.zallafen.android;

import static com.zallafen.android.PhoneHost.click;
import static com.zallafen.android.PhoneHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zallafen.android.internal.ApiClient;
import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.BotEngine;
import com.zallafen.android.internal.CaptureState;
import com.zallafen.android.internal.CrashReporter2;
import com.zallafen.android.internal.DebugLog;
import com.zallafen.android.internal.MainScreen;
import com.zallafen.android.internal.ValuePair;
import com.zallafen.android.service.CaptureService;

import java.awt.image.BufferedImage;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    /** Robolectric keeps static state from test to test: the prefs are this test's, in English. */
    @Before
    public void english() {
        AppPreferences.preferences = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0).edit().putString("language", "en").commit();
    }

    private View launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getWindow().getDecorView();
    }

    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The control (switch, field, drop-down) of the settings row titled title.
    private static <T extends View> T control(View root, Class<T> type, String title) {
        View row = find(root, title);
        while (!(row instanceof LinearLayout && findType(row, type) != null)) {
            row = (View) row.getParent();
        }
        return type.cast(findType(row, type));
    }

    // Every shown text of the tree, one per line, in screen order.
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void homeChecklistFollowsEachPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        View root = launch();
        assertNotNull(find(root, "Draw over other apps: done"));
        assertNotNull(find(root, "Accessibility service: enable"));
        assertNotNull(find(root, "Game image: enable"));
    }

    @Test
    public void logTabShowsTheLogAndTheFilterHidesTheRest() {
        DebugLog.INSTANCE.log("Bot started for the test");
        DebugLog.INSTANCE.log("Model load failed for the test");
        View root = launch();
        click(root, "Log");
        root = activity.getWindow().getDecorView();
        assertNull(find(root, "Start bot"));
        TextView log = ((MainScreen) activity.panel).logView;
        assertTrue(log.getText().toString().contains("Bot started for the test"));
        click(root, "Problems only");
        log = ((MainScreen) activity.panel).logView;
        assertTrue(log.getText().toString().contains("Model load failed for the test"));
        assertFalse(log.getText().toString().contains("Bot started for the test"));
    }

    @Test
    public void brawlerPickerSearchesAndStoresThePick() {
        View root = launch();
        click(root, "Choose brawler: Shelly");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View body = dialog.getWindow().getDecorView();
        EditText search = (EditText) findType(body, EditText.class);
        search.setText("col");
        ListView list = (ListView) findType(body, ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("colt", RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0).getString("brawler", ""));
        assertNotNull(find(activity.getWindow().getDecorView(), "Choose brawler: Colt"));
    }

    @Test
    public void playStyleButtonStoresTheStrategy() {
        View root = launch();
        click(root, "Aggressive");
        assertEquals("aggressive", RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0).getString("strategy", ""));
        assertNotNull(find(activity.getWindow().getDecorView(), "Aggressive, selected"));
    }

    @Test
    public void queueTabAndPlusOpenTheirScreens() {
        View root = launch();
        click(root, "zallaFen Plus");
        assertEquals(PlusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.getWindow().getDecorView(), "Queue");
        Intent queue = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudioActivity.class.getName(), queue.getComponent().getClassName());
        assertEquals(0, queue.getIntExtra("page", -1));
    }

    @Test
    public void statusCardFollowsTheBotEvery500Ms() {
        View root = launch();
        CaptureState.frameWidth = 12;
        CaptureState.message = "Model load failed";
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        MainScreen screen = (MainScreen) activity.panel;
        assertEquals("12", screen.statusValues.get("matches").getText().toString());
        assertEquals("Model load failed", screen.statusValues.get("last_error").getText().toString());
    }

    @Test
    public void startWithoutTheAccessibilityServiceAsksForSetup() {
        View root = launch();
        click(root, "Start bot");
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(BotEngine.runnerThread);
    }

    @Test
    public void statsTabSumsTheMatchHistory() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("zallafen", 0).edit().putString("language", "ru").commit();
        String tail = ",,balanced,trio_showdown,x,mobile-1.1.5,-1,,estimated\n";
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "match_history.csv").toPath(), (
                "time,brawler,result,trophies,trophy_change,streak,note,strategy,mode,played_brawler,client,rank,map,trophy_source\n"
                + "2024-05-01T10:00:00.000,shelly,victory,508,8,1" + tail
                + "2024-05-01T10:05:00.000,shelly,victory,517,9,2" + tail
                + "2024-05-01T10:10:00.000,shelly,defeat,512,-5,0" + tail
                + "2024-05-01T10:15:00.000,colt,victory,408,8,1" + tail
                + "2024-05-01T10:20:00.000,colt,draw,408,0,1" + tail
                + "2024-05-01T10:25:00.000,colt,vic\n").getBytes("UTF-8"));
        click(launch(), "Статы");
        String shown = texts(activity.getWindow().getDecorView());
        // The truncated last line is skipped; 3 victories, 1 draw, 1 defeat remain.
        assertTrue(shown, shown.contains("Всего матчей\n5\nДоля побед\n60%\nПобеды / ничьи / поражения\n3 / 1 / 1\n"
                + "Трофеев набрано\n+20\nЛучшая серия побед\n2\n"));
        assertTrue(shown, shown.contains("Последние матчи\nColt · ничья\n+0 · 408\n"));
        assertTrue(shown, shown.contains("Shelly · победа\n+9 · 517\n"));
        assertTrue(shown, shown.contains("По бойцам\nShelly\nМатчи 3 · Победы 2 · +12\nColt\nМатчи 2 · Победы 1 · +8\n"));
    }

    @Test
    public void statsTabWithoutMatchesSaysSo() throws Exception {
        View root = launch();
        click(root, "Stats");
        assertNotNull(find(activity.getWindow().getDecorView(), "No matches yet"));
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "match_history.csv").createNewFile();
        click(activity.getWindow().getDecorView(), "Home");
        click(activity.getWindow().getDecorView(), "Stats");
        assertNotNull(find(activity.getWindow().getDecorView(), "No matches yet"));
    }

    @Test
    public void settingsControlsWriteThePrefsTheBotReads() {
        View root = launch();
        click(root, "Settings");
        root = activity.getWindow().getDecorView();
        click(root, "Play again after a win");
        click(root, "Escape the poison gas");
        click(root, "Show the overlay over the game");
        click(root, "Error reports");
        click(root, "Online presence");
        control(root, EditText.class, "Stop after wins (0 = never)").setText("200000");
        control(root, EditText.class, "Frames per second from the screen").setText("99");
        control(root, EditText.class, "Sensitivity: characters, %").setText("150");
        control(root, EditText.class, "Sensitivity: walls, %").setText("40");
        control(root, EditText.class, "Neural network threads").setText("0");
        control(root, EditText.class, "Starting trophies of the brawler").setText("517");
        control(root, Spinner.class, "Thinking level").setSelection(4);
        ShadowLooper.idleMainLooper();
        assertTrue(AppPreferences.getBoolean("play_again", false));
        assertFalse(AppPreferences.getBoolean("gas_avoidance", true));
        assertFalse(AppPreferences.getBoolean("overlay", true));
        assertFalse(CrashReporter2.enabled || ApiClient.enabled);
        CrashReporter2.enabled = ApiClient.enabled = true;
        // Numbers are held to the readers' bounds.
        assertEquals(100000, AppPreferences.getInt(0, "stop_after_wins"));
        assertEquals(30, AppPreferences.getInt(10, "max_fps"));
        assertEquals(1.0f, AppPreferences.getFloat("entity_confidence", 0f), 0f);
        assertEquals(0.4f, AppPreferences.getFloat("wall_confidence", 0f), 1e-6f);
        assertEquals(1, AppPreferences.getInt(4, "threads"));
        // The bot reloads the starting trophies when their revision changes.
        assertEquals(517, AppPreferences.getInt(0, "start_trophies"));
        assertTrue(AppPreferences.getInt(0, "start_trophies_rev") > 0);
        assertEquals("maximum", AppPreferences.getString("thinking_mode", ""));
        control(root, Spinner.class, "Language").setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals("ru", AppPreferences.getLanguage());
        assertNotNull(find(activity.getWindow().getDecorView(), "Язык"));
    }

    @Test
    public void changingTheCaptureSourceStopsTheRunningCapture() {
        View root = launch();
        click(root, "Settings");
        CaptureService.running = true;
        control(activity.getWindow().getDecorView(), Spinner.class, "Image source").setSelection(2);
        ShadowLooper.idleMainLooper();
        CaptureService.running = false;
        assertEquals("com.zallafen.android.CAPTURE_STOP", shadowOf(activity.getApplication()).getNextStartedService().getAction());
        assertEquals("projection", AppPreferences.getCaptureMode());
    }

    @Test
    public void calibrationStoresATapForEachButton() throws Exception {
        View root = launch();
        click(root, "Settings");
        click(activity.getWindow().getDecorView(), "Open calibration");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No snapshot. Start the game, press \uD83D\uDCF7 in the overlay and come back."));
        ImageIO.write(new BufferedImage(960, 540, BufferedImage.TYPE_INT_RGB), "png", new File(activity.getFilesDir(), "calibration.png"));
        click(activity.getWindow().getDecorView(), "Open calibration");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MainScreen screen = (MainScreen) activity.panel;
        assertNotNull(find(dialog, "Tap on: movement joystick"));
        for (int i = 0; i < MainScreen.CALIBRATION_POINTS.size(); i++) {
            // The i-th button is tapped at (i + 1) tenths of the width, half the height.
            View image = screen.calibrationImage;
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, image.getWidth() * (i + 1) / 10f, image.getHeight() / 2f, 0));
            click(dialog, i < 8 ? "Next" : "Save");
        }
        assertNotNull(find(dialog, "Done. Buttons saved."));
        ValuePair attack = AppPreferences.getPoint("attack");
        assertEquals(384.0, (Double) attack.first, 0.1);
        assertEquals(540.0, (Double) attack.second, 0.1);
        assertEquals(1728.0, (Double) AppPreferences.getPoint("middle_got_it").first, 0.1);
        click(activity.getWindow().getDecorView(), "Reset buttons");
        assertEquals(1612.8, (Double) AppPreferences.getPoint("attack").first, 0.1);
    }
}
