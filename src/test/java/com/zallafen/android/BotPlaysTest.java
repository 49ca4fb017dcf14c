package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.BotEngine;
import com.zallafen.android.internal.CaptureState;
import com.zallafen.android.internal.DebugLog;
import com.zallafen.android.internal.FrameBuffer;
import com.zallafen.android.internal.GameLauncher;
import com.zallafen.android.internal.ImageSourceManager;
import com.zallafen.android.internal.LocaleStrings;
import com.zallafen.android.internal.TrophyRules;
import com.zallafen.android.service.CaptureService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The bot plays the game stand-in on a 1280x720 phone, started as a user starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi", shadows = PhoneHost.Accessibility.class)
public class BotPlaysTest {
    private PhoneHost phone;

    /** Robolectric keeps static state from test to test: each starts as a fresh phone would. */
    @Before
    public void freshPhone() throws Exception {
        AppPreferences.preferences = null;
        CaptureService.running = false;
        ImageSourceManager.activeSource = null;
        FrameBuffer.frame = null;
        FrameBuffer.lastUpdateMs = 0;
        GameLauncher.lastForegroundTime = 0;
        GameLauncher.currentPackage = "";
        CaptureState.statusText = "-";
        XlamApp.started = false;
        synchronized (DebugLog.INSTANCE) {
            DebugLog.lines.clear();
        }
        phone = new PhoneHost(RuntimeEnvironment.getApplication());
        phone.connectAccessibility();
    }

    @After
    public void stopBot() throws Exception {
        BotEngine.stopRequested = true;
        awaitPhone(() -> BotEngine.runnerThread == null || !BotEngine.runnerThread.isAlive(), 10);
        if (phone.capture != null) {
            phone.capture.destroy();
        }
        phone.accessibility.destroy();
        BotEngine.runnerThread = null;
    }

    /** Runs the phone until done holds, failing after seconds. */
    private void awaitPhone(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; the game got " + phone.game.events + "\nlog " + log(), System.currentTimeMillis() < end);
            phone.tick();
            Thread.sleep(40);
        }
    }

    private boolean gameGot(String event) {
        for (String seen : phone.game.events) {
            if (seen.contains(event)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> log() {
        synchronized (DebugLog.INSTANCE) {
            List<String> lines = new ArrayList<>();
            for (Object line : DebugLog.lines) {
                lines.add((String) line);
            }
            return lines;
        }
    }

    private List<String> matchRows() {
        File history = new File(phone.app.getFilesDir(), "match_history.csv");
        try {
            List<String> lines = Files.readAllLines(history.toPath(), StandardCharsets.UTF_8);
            return lines.subList(1, lines.size());
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    @Test
    public void inTheLobbyTheBotTapsPlay() throws Exception {
        phone.startBot();
        awaitPhone(() -> phone.game.screen.equals("battle"), 30);
        assertTrue(phone.game.events.get(0), phone.game.events.get(0).endsWith(" Play"));
    }

    @Test
    public void aPopupGetsItsCloseTapped() throws Exception {
        phone.game.showPopup();
        phone.startBot();
        awaitPhone(() -> gameGot(" close"), 20);
        assertEquals("lobby", phone.game.screen);
    }

    @Test
    public void inBattleItMovesAttacksAndEscapesGasNearby() throws Exception {
        phone.game.gasNearby = true;
        phone.game.battleSeconds = 60;
        phone.game.startBattle();
        float startX = phone.game.playerX;
        phone.startBot();
        awaitPhone(() -> gameGot("attack") && CaptureState.lastTapX > 0, 20);
        phone.run(2000);
        assertTrue(phone.game.events.toString(), phone.game.playerX < startX - 100);
    }

    /** Each end screen: read, counted by the trophy rules, one row each, then the exit. */
    @Test
    public void endScreensAreReadCountedAndLeft() throws Exception {
        phone.game.battleSeconds = 1.5;
        phone.startBot();
        String[] results = {"2nd", "defeat", "draw"};
        for (int i = 0; i < results.length; i++) {
            phone.game.result = results[i];
            phone.game.startBattle();
            int rows = i + 1;
            awaitPhone(() -> phone.game.screen.equals("lobby") && matchRows().size() == rows, 20);
        }
        List<String> rows = matchRows();
        // 2nd place in trio showdown: a win worth half the bracket's gain (TrophyRules, place 1).
        int second = TrophyRules.computeDelta(0, 1, 1, 1);
        assertTrue(rows.get(0), rows.get(0).contains(",shelly,victory," + second + "," + second + ",1,"));
        // A defeat at 5 trophies is in the 0..49 bracket, which loses none; a draw changes nothing.
        assertTrue(rows.get(1), rows.get(1).contains(",shelly,defeat," + second + ",0,0,"));
        assertTrue(rows.get(2), rows.get(2).contains(",shelly,draw," + second + ",0,0,"));
        assertEquals(3, phone.game.events.stream().filter(event -> event.endsWith(" Exit")).count());
    }

    @Test
    public void queueModeTakesTheNextBrawlerAfterSwitchAfterGames() throws Exception {
        AppPreferences.initPrefs(phone.app);
        AppPreferences.preferences.edit().putString("pick_mode", "queue").putInt("switch_after_games", 1)
                .putString("play_order", "in_order").putString("brawler", "shelly")
                .putString("queue", "[{\"brawler\":\"shelly\",\"push_until\":1000},{\"brawler\":\"colt\",\"push_until\":1000}]")
                .putString("queue_rotation", "{\"brawler\":\"shelly\",\"played\":0}").commit();
        phone.game.battleSeconds = 1.5;
        phone.game.startBattle();
        phone.startBot();
        awaitPhone(() -> gameGot(" SELECT colt") && AppPreferences.getBrawler().equals("colt"), 60);
        assertEquals(1, matchRows().size());
        assertTrue(log().toString(), log().stream().anyMatch(line -> line.endsWith("Selecting brawler: colt")));
    }

    @Test
    public void stopEndsTheLoopAndReleasesInput() throws Exception {
        phone.game.battleSeconds = 60;
        phone.game.startBattle();
        phone.startBot();
        awaitPhone(() -> phone.game.moveX != 0 || phone.game.moveY != 0, 20);
        MainActivity app = phone.open(MainActivity.class);
        PhoneHost.click(app.getWindow().getDecorView(), LocaleStrings.translate("stop"));
        awaitPhone(() -> !BotEngine.runnerThread.isAlive(), 5);
        phone.run(300);
        XlamAccessibilityService service = XlamAccessibilityService.instance;
        assertFalse(service.primaryStick.pending || service.secondaryStick.pending);
        assertNull(service.primaryStick.stroke);
        assertTrue(service.pendingGestures.isEmpty());
        assertTrue(log().get(log().size() - 1).endsWith("Bot stopped"));
    }
}
