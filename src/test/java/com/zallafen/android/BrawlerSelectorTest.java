package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zallafen.android.internal.ApiClient;
import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.BrawlerConfigs;
import com.zallafen.android.internal.BrawlerSelector;
import com.zallafen.android.internal.CrashReporter2;
import com.zallafen.android.internal.FrameBuffer;
import com.zallafen.android.internal.InputController;
import com.zallafen.android.internal.ScreenStateDetector;
import com.zallafen.android.internal.ShellInputReader;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import shelltouch.ShellTouchServer;

/**
 * BrawlerSelector's card scan on the game's brawler menu in Russian, with no search field: the
 * cards' names are read by OCR and matched to the catalog's Russian names, and a brawler with no
 * card ends in its failure (the tap on a found card is BotPlaysTest's queue rotation).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrawlerSelectorTest {
    /** The cards on the menu, left to right, as the game titles them. */
    private static final String[] CARDS = {"БРОК", "ШЕЛЛИ", "ПАЙПЕР"};

    private final XlamApp app = (XlamApp) RuntimeEnvironment.getApplication();
    private ShellTouchServer touch;
    private ScreenStateDetector screens;
    private Mat menu;
    private final ScheduledExecutorService capture = Executors.newSingleThreadScheduledExecutor();

    /** A new process whose shell input goes to this test's touch server, and the menu on screen. */
    @Before
    public void newProcess() throws Exception {
        stopShellInput();
        touch = new ShellTouchServer(0);
        AppPreferences.preferences.edit().putInt("shell_input_port", touch.port()).commit();
        CrashReporter2.initialized = false;
        ApiClient.running = false;
        app.onCreate();
        long deadline = System.currentTimeMillis() + 5000;
        while (!ShellInputReader.sending) {
            assertTrue("the reader did not connect", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        screens = new ScreenStateDetector(app.getAssets(), BrawlerConfigs.readAssetText(app, "config/lobby.json"));
        menu = brawlerMenu();
        FrameBuffer.width = 1280;
        FrameBuffer.height = 720;
        // The phone's capture: the menu stays on screen, and a new frame of it arrives every 50 ms.
        capture.scheduleAtFixedRate(() -> {
            synchronized (FrameBuffer.lock) {
                FrameBuffer.frame = menu;
                FrameBuffer.sequence++;
                FrameBuffer.time = System.nanoTime() / 1e9;
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
    }

    @After
    public void closeTouchServer() throws Exception {
        capture.shutdownNow();
        capture.awaitTermination(1, TimeUnit.SECONDS);
        FrameBuffer.frame = null;
        FrameBuffer.width = 0;
        FrameBuffer.height = 0;
        stopShellInput();
        touch.close();
    }

    private static void stopShellInput() throws InterruptedException {
        ShellInputReader.running = false;
        Thread reader = ShellInputReader.thread;
        if (reader != null) {
            reader.join(5000);
        }
    }

    /**
     * The brawler menu: its title, the heart the game shows at the menu's left (the placeholder
     * template in its region) and three cards, each with its name on a dark strip.
     */
    private Mat brawlerMenu() {
        Bitmap bitmap = FrameTextReaderTest.screen();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText("БОЙЦЫ", 40, 100, FrameTextReaderTest.textPaint(36));
        Paint fill = new Paint();
        for (int i = 0; i < CARDS.length; i++) {
            fill.setColor(Color.rgb(40, 70, 140));
            canvas.drawRect(200 + i * 300, 200, 460 + i * 300, 520, fill);
            fill.setColor(Color.rgb(10, 10, 30));
            canvas.drawRect(200 + i * 300, 470, 460 + i * 300, 520, fill);
            canvas.drawText(CARDS[i], 220 + i * 300, 500, FrameTextReaderTest.textPaint(26));
        }
        Mat frame = FrameTextReaderTest.frameOf(bitmap);
        Mat heart = screens.loadTemplate("states/brawler_menu_heart.png");
        double[] region = screens.loadRegion("brawler_menu_heart");
        // Centred in its region, whose 1920x1080 units scale to the frame by 2/3 at the left edge.
        int x = (int) ((region[0] + region[2] / 2) * screens.scaleX - heart.cols() / 2.0);
        int y = (int) ((region[1] + region[3] / 2) * screens.scaleY - heart.rows() / 2.0);
        heart.copyTo(frame.submat(new Rect(x, y, heart.cols(), heart.rows())));
        return frame;
    }

    /** Starts a pick from the lobby, as the bot does, then steps on the menu every half second. */
    private BrawlerSelector pick(String brawler) throws Exception {
        BrawlerSelector selector = new BrawlerSelector(app, new InputController(), BrawlerConfigs.loadBrawlerCatalog(app).keySet());
        double now = 100;
        selector.start(now, brawler, AppPreferences.getPickMode(), null);
        while (selector.active && selector.state != 4 && now < 300) {
            now += 0.5;
            selector.step(menu, screens, now);
        }
        return selector;
    }

    @Test
    public void aBrawlerWithNoCardEndsInFailure() throws Exception {
        BrawlerSelector selector = pick("colt");
        assertFalse(selector.active);
        assertEquals("Cannot find the requested brawler in the visible unlocked cards", selector.stopMessage);
        assertEquals("BrawlerConfirmationTimeout", selector.getFailure().getMessage());
    }
}
