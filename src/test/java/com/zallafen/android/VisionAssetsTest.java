package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ai.onnxruntime.OrtEnvironment;

import com.zallafen.android.internal.AppPreferences;
import com.zallafen.android.internal.BackendSelector;
import com.zallafen.android.internal.Box;
import com.zallafen.android.internal.BrawlerConfigs;
import com.zallafen.android.internal.Detection;
import com.zallafen.android.internal.FrameBuffer;
import com.zallafen.android.internal.MapVisionWorker;
import com.zallafen.android.internal.Observation;
import com.zallafen.android.internal.ScreenDetector;
import com.zallafen.android.internal.ScreenStateDetector;
import com.zallafen.android.internal.YoloDetector;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The stand-in assets (tools/make_assets.py) as the engine loads and uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisionAssetsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Robolectric keeps static state from test to test: this test's prefs and a 1280x720 capture. */
    @Before
    public void newProcess() {
        AppPreferences.preferences = null;
        AppPreferences.initPrefs(app);
        FrameBuffer.width = 1280;
        FrameBuffer.height = 720;
    }

    private static Mat plainFrame() {
        return new Mat(720, 1280, CvType.CV_8UC3, new Scalar(16, 24, 48));
    }

    /** A patch of the placeholder art: a solid rectangle in its class colour with a white word. */
    private static int[] patch(Mat frame, int x, int y, int w, int h, Scalar rgb, String word) {
        Imgproc.rectangle(frame, new Rect(x, y, w, h), rgb, -1);
        Imgproc.putText(frame, word, new Point(x + 6, y + h / 2.0 + 6), Imgproc.FONT_HERSHEY_SIMPLEX, 0.6,
                new Scalar(255, 255, 255), 2);
        return new int[]{x, y, x + w, y + h};
    }

    /**
     * The detections are the expected classes, one each, and each box lies within 4 px (a pixel of
     * the 320 input) of its shape.
     */
    private static void assertFinds(Map<String, int[]> expected, List<?> detections, List<String> names) {
        assertEquals(expected.keySet().toString(), expected.size(), detections.size());
        for (Object item : detections) {
            Detection detection = (Detection) item;
            int[] shape = expected.get(names.get(detection.classId));
            Box box = detection.box;
            assertTrue(names.get(detection.classId) + " at " + box, shape != null
                    && Math.abs(box.left - shape[0]) <= 4 && Math.abs(box.top - shape[1]) <= 4
                    && Math.abs(box.right - shape[2]) <= 4 && Math.abs(box.bottom - shape[3]) <= 4);
        }
    }

    private static void assertFinds(String name, int[] shape, List<?> boxes) {
        ArrayList<Detection> detections = new ArrayList<>();
        for (Object box : boxes) {
            detections.add(new Detection((Box) box, 1.0, 0));
        }
        assertFinds(Map.of(name, shape), detections, List.of(name));
    }

    @Test
    public void modelWithOtherClassNamesIsRefused() throws Exception {
        byte[] tiles = BrawlerConfigs.readModelBytes(app, "tileDetector");
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> new YoloDetector(
                OrtEnvironment.getEnvironment(), tiles, Arrays.asList("wall", "water", "bush"), 1, false, false, false));
        assertEquals("Class names or order do not match [wall, water, bush]", refused.getMessage());
    }

    /** The four models load on the CPU and find the placeholder art (colours of tools/make_assets.py). */
    @Test
    public void eachDetectorFindsItsClassesWhereTheArtIs() throws Exception {
        Mat frame = plainFrame();
        Map<String, int[]> battle = new HashMap<>();
        battle.put("player", patch(frame, 600, 332, 80, 88, new Scalar(51, 204, 255), "ME"));
        battle.put("own_plate", patch(frame, 588, 300, 104, 16, new Scalar(51, 204, 51), ""));
        battle.put("enemy_plate", patch(frame, 900, 200, 100, 16, new Scalar(255, 0, 51), ""));
        Imgproc.circle(frame, new Point(1100, 480), 44, new Scalar(255, 255, 0), -1);
        battle.put("super", new int[]{1056, 436, 1145, 525});
        Map<String, int[]> menu = new HashMap<>();
        menu.put("play", patch(frame, 1000, 620, 240, 80, new Scalar(255, 204, 51), "PLAY"));
        menu.put("close", patch(frame, 1180, 20, 80, 80, new Scalar(204, 51, 51), "X"));
        int[] wall = patch(frame, 100, 400, 200, 60, new Scalar(153, 51, 0), "");
        int[] bush = patch(frame, 100, 500, 160, 100, new Scalar(0, 204, 0), "");
        int[] water = patch(frame, 320, 500, 180, 60, new Scalar(0, 51, 255), "");
        int[] gas = patch(frame, 20, 640, 360, 72, new Scalar(102, 255, 51), "GAS");

        // battleVision as the bot loads it, menuVision inside the screen classifier.
        try (YoloDetector detector = BackendSelector.loadAdaptive(app, OrtEnvironment.getEnvironment(), 2, false, false);
             ScreenDetector screens = new ScreenDetector(app)) {
            assertEquals("CPU", BackendSelector.backend);
            assertFinds(battle, detector.detect(frame, 0.35f, 0.45), BrawlerConfigs.knownTargetNames);
            screens.detect(frame);
            assertFinds(menu, screens.detections, ScreenDetector.labels);
            assertEquals(0, detector.detect(plainFrame(), 0.35f, 0.45).size());
        }

        // tileDetector and gasDetector on the map-vision thread, from the latest captured frame.
        MapVisionWorker worker = new MapVisionWorker(app);
        try {
            synchronized (FrameBuffer.lock) {
                FrameBuffer.frame = frame;
            }
            Observation state = worker.state;
            for (int i = 0; i < 200 && (state.walls.isEmpty() || state.gas.isEmpty()); i++) {
                FrameBuffer.lastUpdateMs = System.currentTimeMillis();
                worker.setEnabled(true);
                Thread.sleep(50);
                state = worker.state;
            }
            assertFinds("wall", wall, state.walls);
            assertFinds("bush", bush, state.bushes);
            assertFinds("water", water, state.water);
            assertFinds("gas", gas, state.gas);
        } finally {
            worker.close();
            FrameBuffer.frame = null;
        }
    }

    /** Draws templates/<name>.png (1920x1080 units) centred in a 1920x1080 region of a 1280x720 frame. */
    private Mat screen(String name, JSONArray region) throws Exception {
        Mat frame = plainFrame();
        Bitmap bitmap;
        try (InputStream in = app.getAssets().open("templates/" + name + ".png")) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        Mat rgba = new Mat();
        Utils.bitmapToMat(bitmap, rgba);
        Mat art = new Mat();
        Imgproc.cvtColor(rgba, art, Imgproc.COLOR_RGBA2RGB);
        Imgproc.resize(art, art, new Size(Math.round(art.cols() * 2 / 3.0), Math.round(art.rows() * 2 / 3.0)));
        int x = (int) Math.round((region.getDouble(0) + region.getDouble(2) / 2) * 2 / 3 - art.cols() / 2.0);
        int y = (int) Math.round((region.getDouble(1) + region.getDouble(3) / 2) * 2 / 3 - art.rows() / 2.0);
        art.copyTo(frame.submat(new Rect(x, y, art.cols(), art.rows())));
        return frame;
    }

    @Test
    public void screenStatesAreTold() throws Exception {
        String lobbyJson = BrawlerConfigs.readAssetText(app, "config/lobby.json");
        JSONObject regions = new JSONObject(lobbyJson).getJSONObject("template_matching");
        ScreenStateDetector detector = new ScreenStateDetector(app.getAssets(), lobbyJson);
        detector.setDetector(new ScreenDetector(app));
        try {
            assertEquals("unknown", detector.detectState(plainFrame()));
            assertEquals("lobby", detector.detectState(screen("states/lobby_menu", regions.getJSONArray("lobby_menu"))));
            assertEquals("popup", detector.detectState(screen("states/close_popup", regions.getJSONArray("close_popup"))));
            assertEquals("end_victory", detector.detectState(screen("end_results/victory", regions.getJSONArray("match_result"))));
        } finally {
            detector.release();
        }
    }
}
