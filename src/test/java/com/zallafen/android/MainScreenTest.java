package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.BotEngine;
import com.zallafen.android.internal.CaptureState;
import com.zallafen.android.internal.DebugLog;
import com.zallafen.android.internal.MainScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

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

    private static View find(View view, String text) {
        if (text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
                || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    // Every shown text of the tree, one per line, in screen order.
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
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
}
