/*
 * Picks the ONNX detector backend for the battle-vision model by accuracy first, then speed. A CPU
 * detector is built and timed first, and its detections become the reference. The GPU and then the
 * NNAPI candidate must reproduce those detections on the same frame before they are timed. A
 * candidate replaces the current best only if it is more than 10% faster, and every detector that
 * is not kept is closed. The chosen backend and all measured timings are published in the static
 * label.
 */
package com.zallafen.android.internal;

import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Accuracy-first, then fastest-exact backend chooser.
 *
 * CPU is always the reference. NNAPI/GPU must preserve the CPU detections on the
 * latest frame before they can be considered. Warmed timings then decide: a
 * candidate replaces the current best only when it is at least 10% faster.
 */
public abstract class BackendSelector {

    /**
     * Volatile so other threads see the latest label; holds either a bare backend name or the name
     * followed by per-backend timings.
     */
    public static volatile String backend = "CPU";

    public static YoloDetector loadAdaptive(Context context,
                                            OrtEnvironment env,
                                            int threads,
                                            boolean allowNnapi,
                                            boolean allowGpu) throws OrtException, IOException {
        byte[] model = BrawlerConfigs.readModelBytes(context, "battleVision");
        // With both accelerators disallowed, or FlagHolder.active set, no benchmarking happens and
        // a plain CPU detector is returned.
        if (!allowNnapi && !allowGpu || FlagHolder.active) {
            backend = "CPU";
            return new YoloDetector(env, model, BrawlerConfigs.knownTargetNames, threads, false, true, true);
        }

        // The CPU detector is both the fallback result and the accuracy reference; it stays the
        // result unless a candidate passes both checks.
        YoloDetector best = new YoloDetector(env, model, BrawlerConfigs.knownTargetNames, threads, false, true, true);
        YoloDetector candidate = null;
        String bestName = "CPU";
        // A uniform grey 1280x720 frame is used when no camera frame has been captured yet.
        Mat frame = new Mat(720, 1280, CvType.CV_8UC3, new Scalar(90, 90, 90));
        try {
            // The shared frame is copied under its lock, so every backend is tested and timed on
            // one unchanging image.
            synchronized (FrameBuffer.lock) {
                if (FrameBuffer.frame != null) FrameBuffer.frame.copyTo(frame);
            }
            double bestMs = benchmark(frame, best);
            // The reference uses a 0.25 score threshold, lower than the 0.5 used for timing, so
            // weaker boxes must also survive acceleration.
            List<Detection> reference = best.detect(frame, 0.25f, 0.5);
            List<String> parts = new ArrayList<>();
            parts.add("CPU " + (int) bestMs + " ms");
            for (String c : CollectionsKt.listOf(new String[]{"GPU", "NNAPI"})) {
                if (Intrinsics.areEqual(c, "GPU") && !allowGpu) continue;
                // NNAPI is only attempted on API level 29 or newer.
                if (Intrinsics.areEqual(c, "NNAPI") && !(allowNnapi && Build.VERSION.SDK_INT >= 29)) continue;
                try {
                    candidate = new YoloDetector(env, model, BrawlerConfigs.knownTargetNames, threads, Intrinsics.areEqual(c, "NNAPI"), true, true);
                    if (Intrinsics.areEqual(c, "GPU")) {
                        if (candidate.getGpuInference() != null) candidate.getGpuInference().close();
                        // For GPU, the detector's own GPU inference object is closed and replaced
                        // with a BattleVisionModel.
                        candidate.setGpuInference(new BattleVisionModel(context));
                    }
                    List<Detection> got = candidate.detect(frame, 0.25f, 0.5);
                    // The counts must match, and each reference box needs a detection in the
                    // result with the same class, IoU above 0.85 and a score within 0.06.
                    boolean same = reference.size() == got.size();
                    for (Detection need : reference) {
                        if (!same) break;
                        boolean found = false;
                        for (Detection have : got) {
                            if (need.classId == have.classId
                                    && need.box.iou(have.box) > 0.85
                                    && Math.abs(need.score - have.score) < 0.06) { found = true; break; }
                        }
                        same = found;
                    }
                    if (!same) throw new IllegalArgumentException("Acceleration changed detections".toString());

                    double ms = benchmark(frame, candidate);
                    parts.add(c + " " + (int) ms + " ms");
                    // This check runs after timing: a GPU candidate whose GPU inference has become
                    // null by then is rejected even if it was fast.
                    if (Intrinsics.areEqual(c, "GPU") && candidate.getGpuInference() == null) throw new IllegalArgumentException("GPU returned to CPU".toString());
                    // The threshold follows the current best, e.g. CPU at 40 ms needs under 36 ms;
                    // if GPU wins at 30 ms, NNAPI then needs under 27 ms.
                    if (ms < bestMs * 0.9) { best.close(); best = candidate; candidate = null; bestName = c; bestMs = ms; }
                } catch (Exception e) {
                    parts.add(c + " unavailable");
                    DebugLog.INSTANCE.log(c + " rejected: " + e.getClass().getSimpleName());
                    if (candidate != null) { candidate.close(); candidate = null; }
                } catch (LinkageError e) {
                    parts.add(c + " unavailable");
                    DebugLog.INSTANCE.log(c + " rejected: " + e.getClass().getSimpleName());
                    if (candidate != null) { candidate.close(); candidate = null; }
                }
                // A candidate that was not fast enough is released here.
                if (candidate != null) { candidate.close(); candidate = null; }
            }
            // An example label is "GPU · CPU 40 ms / GPU 30 ms / NNAPI unavailable".
            backend = bestName + " · " + ListUtils.joinToString(parts, " / ", null, null, null, 62);
            DebugLog.INSTANCE.log("Adaptive backend: " + backend);
            return best;
        } catch (Exception e) {
            DebugLog.INSTANCE.log("Acceleration benchmark failed: " + e.getClass().getSimpleName());
            backend = bestName;
            return best;
        } finally {
            // Releases any candidate left open by an early exit, plus the frame copy, on every
            // path.
            if (candidate != null) candidate.close();
            frame.release();
        }
    }

    /**
     * Returns a per-frame latency in milliseconds for the given detector on one frame.
     */
    public static final double benchmark(Mat frame, YoloDetector detector) {
        // Two untimed warm-up runs come first, so one-time setup cost stays out of the
        // measurement.
        for (int i = 0; i < 2; i++) detector.detect(frame, 0.5f, 0.5);

        IntRange range = new IntRange(0, 4, 1);
        ArrayList<Double> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (((IntRangeIterator) iterator).hasMore) {
            ((IntRangeIterator) iterator).nextInt();
            long start = System.nanoTime();
            detector.detect(frame, 0.5f, 0.5);
            // Elapsed nanoseconds are divided by 1e6 to give milliseconds, e.g. 14,000,000 ns
            // gives 14.0.
            values.add((System.nanoTime() - start) / 1_000_000.0);
        }
        // Median of the five timed runs.
        return ((Number) ListUtils.sorted(values).get(2)).doubleValue();
    }
}
