package com.zallafen.android.internal;

import ai.onnxruntime.OrtException;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public final class ScreenStateDetector {
    public final AssetManager assets;
    public final JSONObject config;
    public final HashMap templateCache;
    public final HashMap resizedCache;
    public final double scaleX;
    public final double scaleY;
    public Function1 fallbackDetector;
    public final EvidenceMatcher dialogDetector;
    public ScreenDetector detector;
    public final List starDropNames;
    public final Mat matchResult = new Mat();
    public int rotationIndex;
    public ValuePair idleDisconnectPoint;
    public ValuePair connectionLostPoint;

    public final String detectState(Mat frame) throws OrtException, IOException {
        // Both points are cleared first so that a point from an earlier frame is never returned
        // for this one.
        this.idleDisconnectPoint = null;
        this.connectionLostPoint = null;
        boolean fallbackActive = this.fallbackDetector != null;
        EvidenceMatcher evidenceMatcher = this.dialogDetector;
        // The teams-left check runs before any dialog check, so during a match every later
        // detector is skipped.
        if (evidenceMatcher.hasTeamsLeft(frame, fallbackActive)) {
            return "match";
        }
        evidenceMatcher.clickRegion = null;
        ValuePair idlePoint;
        idleSearch:
        {
            if (EvidenceMatcher.hasPanelColors(frame)) {
                // The OCR area is proportional to a 1280x720 layout. A 1280x720 frame gives x=100,
                // y=110, w=1080, h=535, and a 2560x1440 frame gives 200, 220, 2160, 1070.
                Rect rect = new Rect(frame.cols() * 100 / 1280, frame.rows() * 110 / 720, frame.cols() * 1080 / 1280,
                        frame.rows() * 535 / 720);
                Iterable results = FrameTextReader.readTextBlocks(frame, rect, false);
                ArrayList words = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
                for (OcrResult it : (Iterable<OcrResult>) results) {
                    Rect box = it.box;
                    words.add(new OcrWord(it.text, box.x, box.y, box.width, box.height));
                }
                int cols = frame.cols();
                int rows = frame.rows();
                String allText = ListUtils.joinToString$default(words, "", null, null, word -> ((OcrWord) word).text, 30);
                OcrWord title = null;
                for (Object element : words) {
                    OcrWord candidate = (OcrWord) element;
                    String text = TextNormalizer.normalizeKey(candidate.text);
                    String[] stringArray = new String[]{TextNormalizer.normalizeKey("Idle Disconnect"),
                            TextNormalizer.normalizeKey("Cannot Rejoin Battle")};
                    if (SetsKt.setOf(stringArray).contains(text)) {
                        title = candidate;
                        break;
                    }
                    // The OCR may drop the first letter of the title, so accept it together with the body text.
                    String idleDisconnect = TextNormalizer.normalizeKey("Idle Disconnect");
                    int length = idleDisconnect.length();
                    // The substring start is capped at the length, so an empty normalized title
                    // yields an empty string instead of throwing.
                    String truncated = idleDisconnect.substring(1 <= length ? 1 : length);
                    if (text.equals(truncated) && StringUtils.contains(allText, TextNormalizer.normalizeKey("disconnected"), false)
                            && StringUtils.contains(allText, TextNormalizer.normalizeKey("idling"), false)) {
                        title = candidate;
                        break;
                    }
                }
                ValuePair found = null;
                if (title != null) {
                    double width = cols;
                    double minX = 0.08 * width;
                    double titleX = title.x;
                    // The title must start within 8-85% of the width and 15-72% of the height.
                    // RELOAD must lie below the title's bottom, start within 45% of the height
                    // from the title's top, and end above 90% of the height.
                    if (minX <= titleX && titleX <= 0.85 * width) {
                        double height = rows;
                        double titleY = title.y;
                        if (height * 0.15 <= titleY && titleY <= 0.72 * height) {
                            OcrWord reload = null;
                            for (Object element : words) {
                                OcrWord candidate = (OcrWord) element;
                                if (TextNormalizer.normalizeKey(candidate.text).equals(TextNormalizer.normalizeKey("RELOAD"))) {
                                    double below = title.height + titleY;
                                    double reloadY = candidate.y;
                                    if (reloadY > below && reloadY < 0.45 * height + titleY
                                            && reloadY + candidate.height < height * 0.9) {
                                        double leftBound = Math.max(minX, titleX - 0.05 * width);
                                        double reloadX = candidate.x;
                                        if (reloadX >= leftBound && reloadX + candidate.width <= 0.9 * width) {
                                            reload = candidate;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (reload != null) {
                                double half = 2;
                                // The click point is the centre of the RELOAD box. For example,
                                // x=600, y=400, w=80, h=30 gives (640, 415).
                                Double centerX = reload.width / half + reload.x;
                                Double centerY = reload.height / half + reload.y;
                                found = new ValuePair(centerX, centerY);
                            }
                        }
                    }
                }
                if (found != null) {
                    OcrResult match = null;
                    for (OcrResult it : (Iterable<OcrResult>) results) {
                        Rect box = it.box;
                        double x = box.x;
                        // The OCR box is found again by exact equality of its centre, which holds
                        // because the centre was computed from the same integer box. The box
                        // becomes clickRegion for reuseIfUnchanged.
                        if (box.width / 2.0 + x != ((Number) found.first).doubleValue()) {
                            continue;
                        }
                        double y = box.y;
                        if (box.height / 2.0 + y == ((Number) found.second).doubleValue()) {
                            match = it;
                            break;
                        }
                    }
                    evidenceMatcher.clickRegion = match != null ? match.box : null;
                    idlePoint = found;
                    break idleSearch;
                }
            }
            // Counts sample pixels that are dark and nearly grey, as under the dimmed disconnect dialog.
            int greySamples = 0;
            // This samples a 3x3 grid, 9 pixels in all. At least 6 need every channel in 25..115
            // and a channel spread under 8. Pixels with fewer than 3 channels are skipped.
            for (Number rowRatio : (List<? extends Number>) CollectionsKt.listOf(new Double[]{0.34, 0.57, 0.67})) {
                double yRatio = rowRatio.doubleValue();
                samples:
                for (Number colRatio : (List<? extends Number>) CollectionsKt.listOf(new Double[]{0.3, 0.5, 0.7})) {
                    double xRatio = colRatio.doubleValue();
                    double[] pixel = frame.get((int) (frame.rows() * yRatio), (int) (frame.cols() * xRatio));
                    if (pixel == null || pixel.length < 3) {
                        continue;
                    }
                    List channels = ArraysKt.toList(pixel);
                    for (Object channel : channels) {
                        double value = ((Number) channel).doubleValue();
                        if (!(25.0 <= value) || !(value <= 115.0)) {
                            continue samples;
                        }
                    }
                    Double max = ListUtils.maxOrNull(ArraysKt.toList(pixel));
                    double maxValue = max;
                    Double min = ListUtils.minOrNull(ArraysKt.toList(pixel));
                    if (maxValue - min < 8.0) {
                        greySamples++;
                    }
                }
            }
            // Template search runs only after the grey test passes. The reload button is searched
            // only after its matching title is found.
            if (greySamples < 6) {
                idlePoint = null;
            } else if (EvidenceMatcher.findEvidence(evidenceMatcher, frame, "disconnect_ru_title", 720.0,
                    new double[]{0.18, 0.28, 0.82, 0.48}, 0.88, true, 0.0, null, 1920) != null) {
                idlePoint = EvidenceMatcher.findEvidence(evidenceMatcher, frame, "disconnect_ru_reload", 720.0,
                        new double[]{0.18, 0.48, 0.7, 0.73}, 0.86, false, 0.0, null, 1984);
                if (idlePoint != null) {
                    EvidenceMatcher.updateClickRegion(evidenceMatcher, idlePoint);
                }
            } else if (EvidenceMatcher.findEvidence(evidenceMatcher, frame, "disconnect_dialog_title", 380.0,
                    new double[]{0.18, 0.28, 0.82, 0.55}, 0.85, false, 0.0, null, 1856) != null) {
                idlePoint = EvidenceMatcher.findEvidence(evidenceMatcher, frame, "disconnect_dialog_reload", 380.0,
                        new double[]{0.18, 0.48, 0.48, 0.73}, 0.86, false, 0.0, null, 1856);
                if (idlePoint != null) {
                    EvidenceMatcher.updateClickRegion(evidenceMatcher, idlePoint);
                }
            } else {
                idlePoint = null;
            }
        }
        this.idleDisconnectPoint = idlePoint;
        if (idlePoint != null) {
            return "idle_disconnect";
        }
        evidenceMatcher.searchRegion = null;
        ValuePair lostPoint;
        if (EvidenceMatcher.hasPanelColors(frame)) {
            Rect rect = new Rect((int) (frame.cols() * 0.12), (int) (frame.rows() * 0.15), (int) (frame.cols() * 0.76),
                    (int) (frame.rows() * 0.68));
            Iterable results = FrameTextReader.readTextBlocks(frame, rect, false);
            ArrayList words = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
            for (OcrResult it : (Iterable<OcrResult>) results) {
                Rect box = it.box;
                words.add(new OcrWord(it.text, box.x, box.y, box.width, box.height));
            }
            int cols = frame.cols();
            int rows = frame.rows();
            OcrWord title = null;
            for (Object element : words) {
                OcrWord candidate = (OcrWord) element;
                // The title must be above the retry button, start within 12-80% of the width and
                // 15-65% of the height, and the retry button must end above 83% of the height.
                if (TextNormalizer.normalizeKey(candidate.text).equals("connectionlost")) {
                    title = candidate;
                    break;
                }
            }
            ValuePair found = null;
            if (title != null) {
                double titleY = title.y;
                OcrWord retry = null;
                for (Object element : words) {
                    OcrWord candidate = (OcrWord) element;
                    if (!TextNormalizer.normalizeKey(candidate.text).equals("retrylogin")) {
                        continue;
                    }
                    double below = title.height + titleY;
                    double retryY = candidate.y;
                    if (!(retryY > below) || !(retryY + candidate.height < rows * 0.83)) {
                        continue;
                    }
                    double width = cols;
                    double retryX = candidate.x;
                    if (!(retryX >= width * 0.12) || !(retryX + candidate.width <= width * 0.88)) {
                        continue;
                    }
                    retry = candidate;
                    break;
                }
                if (retry != null) {
                    double width = cols;
                    double titleX = title.x;
                    if (0.12 * width <= titleX && titleX <= width * 0.8) {
                        double height = rows;
                        if (0.15 * height <= titleY && titleY <= height * 0.65) {
                            double half = 2;
                            Double centerX = retry.width / half + retry.x;
                            Double centerY = retry.height / half + retry.y;
                            found = new ValuePair(centerX, centerY);
                        }
                    }
                }
            }
            lostPoint = found;
            if (lostPoint != null) {
                OcrResult match = null;
                for (OcrResult it : (Iterable<OcrResult>) results) {
                    Rect box = it.box;
                    double x = box.x;
                    if (box.width / 2.0 + x != ((Number) lostPoint.first).doubleValue()) {
                        continue;
                    }
                    double y = box.y;
                    if (box.height / 2.0 + y == ((Number) lostPoint.second).doubleValue()) {
                        match = it;
                        break;
                    }
                }
                evidenceMatcher.searchRegion = match != null ? match.box : null;
            }
        } else {
            lostPoint = null;
        }
        this.connectionLostPoint = lostPoint;
        if (lostPoint != null) {
            return "connection_lost";
        }
        if (evidenceMatcher.findBrawlerSearch(frame) != null) {
            return "brawler_selection";
        }
        Function1 transformer = this.fallbackDetector;
        if (transformer != null) {
            String state = (String) transformer.invoke(frame);
            if (state != null) {
                return state;
            }
        }
        // The teams-left check is repeated without the fallback flag only when the fallback
        // detector exists and returned nothing.
        if (this.fallbackDetector != null && evidenceMatcher.hasTeamsLeft(frame, false)) {
            return "match";
        }
        ScreenDetector screenDetector = this.detector;
        if (screenDetector != null) {
            screenDetector.detect(frame);
            Collection menuClasses = CollectionsKt.listOf(new Integer[]{1, 2, 3});
            Detection detection = screenDetector.stableCandidate;
            // Classes 1, 2 and 3 count as a menu only when the stable candidate scores above 0.6.
            if (menuClasses.contains(detection != null ? Integer.valueOf(detection.classId) : null)) {
                Detection stable = screenDetector.stableCandidate;
                if ((stable != null ? stable.score : 0.0) > 0.6) {
                    return "mobile_menu";
                }
            }
            String screen = screenDetector.screenName;
            // An end screen is refined by detectEndResult. If that finds nothing, the raw screen
            // name is kept.
            if (screen != null && screen.startsWith("end_")) {
                String endResult = this.detectEndResult(frame);
                if (endResult != null) {
                    screen = "end_".concat(endResult);
                }
                return screen;
            }
            if (screen != null) {
                return screen;
            }
        }
        List checks = CollectionsKt.listOf(new Provider[]{new ScreenStateCheck(this, frame, 7),
                new ScreenStateCheck(this, frame, 8), new ScreenStateCheck(this, frame, 9),
                new ScreenStateCheck(this, frame, 10), new ScreenStateCheck(this, frame, 11),
                new ScreenStateCheck(this, frame, 12), new ScreenStateCheck(this, frame, 13),
                new ScreenStateCheck(this, frame, 14), new ScreenStateCheck(this, frame, 15),
                new ScreenStateCheck(this, frame, 0), new ScreenStateCheck(this, frame, 1),
                new ScreenStateCheck(this, frame, 2), new ScreenStateCheck(this, frame, 3),
                new ScreenStateCheck(this, frame, 4), new ScreenStateCheck(this, frame, 5),
                new ScreenStateCheck(this, frame, 6)});
        // Resume at the check after the last one tried, within a time budget of 250 ms.
        long started = System.nanoTime();
        // rotationIndex persists between calls, so each call resumes where the last one stopped
        // and tries each check at most once. For example, if index 3 was tried last, the next call
        // starts at 4. On a hit the index resets to 0, so the next call starts again from the
        // first list entry (check 7).
        int size = checks.size();
        for (int n = 0; n < size; n++) {
            int index = this.rotationIndex % checks.size();
            this.rotationIndex = (index + 1) % checks.size();
            String screen = (String) ((Provider) checks.get(index)).get();
            if (screen != null) {
                this.rotationIndex = 0;
                return screen;
            }
            // The budget is checked only after a check returns, so one slow check can overrun it.
            if (System.nanoTime() - started >= 250000000L) {
                return "unknown";
            }
        }
        return "unknown";
    }

    public final ValuePair findClosePopup(Mat frame) {
        Mat templateMat = this.loadTemplate("states/close_popup.png");
        if (templateMat == null) {
            return null;
        }
        // A frame smaller than the template would make matchTemplate fail, so it yields null
        // instead.
        if (frame.rows() < templateMat.rows() || frame.cols() < templateMat.cols()) {
            return null;
        }
        // Method 5 is normalized correlation coefficient matching. It can yield NaN on flat input,
        // so NaN is treated as no match.
        Imgproc.matchTemplate(frame, templateMat, this.matchResult, 5);
        Core.MinMaxLocResult minMax = Core.minMaxLoc(this.matchResult);
        if (Double.isNaN(minMax.maxVal) || minMax.maxVal < 0.8) {
            return null;
        }
        return new ValuePair(minMax.maxLoc.x + (double)templateMat.cols() / 2.0, minMax.maxLoc.y + (double)templateMat.rows() / 2.0);
    }

    public final ValuePair findIdleDisconnectButton(Mat recognized) {
        return ScreenStateDetector.reuseIfUnchanged(recognized, this.idleDisconnectPoint, this.dialogDetector.clickRegion);
    }

    public final ValuePair findConnectionLostButton(Mat recognized) {
        return ScreenStateDetector.reuseIfUnchanged(recognized, this.connectionLostPoint, this.dialogDetector.searchRegion);
    }

    // Returns the point only while the region matches the latest captured frame and the layout is unchanged.
    public static ValuePair reuseIfUnchanged(Mat current, ValuePair point, Rect region) {
        if (point == null || region == null) {
            return null;
        }
        // The region must lie fully inside the frame, because submat would throw otherwise.
        if (region.x < 0 || region.y < 0 || region.x + region.width > current.cols() || region.y + region.height > current.rows()) {
            return null;
        }
        Mat prevFrame = new Mat();
        Mat diff = new Mat();
        Mat actualMatrix = null;
        Mat previousMatrix = null;
        try {
            CaptureStamp stamp;
            // The latest frame is copied while the lock is held, so the capture side cannot
            // replace or change it during the comparison.
            synchronized (FrameBuffer.lock) {
                Mat latest = FrameBuffer.frame;
                if (latest == null) {
                    stamp = null;
                } else {
                    latest.copyTo(prevFrame);
                    stamp = new CaptureStamp(FrameBuffer.sequence, FrameBuffer.time, FrameBuffer.layoutRevision);
                }
            }
            // stamp.time is compared against System.nanoTime() in seconds, so FrameBuffer.time
            // must use that clock and unit. Frames older than 1.5 s, or of a different size, never
            // confirm a point.
            if (stamp == null || System.nanoTime() / 1E09 - stamp.time > 1.5
                    || !prevFrame.size().equals(current.size())) {
                return null;
            }
            actualMatrix = current.submat(region);
            previousMatrix = prevFrame.submat(region);
            Core.absdiff(actualMatrix, previousMatrix, diff);
            Mat gray = new Mat();
            double changed;
            long total;
            try {
                Imgproc.cvtColor(diff, gray, 7);
                // Pixels whose grey difference exceeds 30 count as changed. With an 80x30 region
                // (2400 px), at most 48 changed pixels still reuse the point.
                Imgproc.threshold(gray, gray, 30.0, 255.0, 0);
                changed = Core.countNonZero(gray);
                total = gray.total();
            } finally {
                gray.release();
            }
            if (changed / total > 0.02) {
                return null;
            }
            // The layout revision is read again after the diff, so a layout change that happened
            // meanwhile discards the point.
            if (stamp.layoutRevision == FrameBuffer.layoutRevision) {
                return point;
            }
            return null;
        } finally {
            if (actualMatrix != null) {
                actualMatrix.release();
            }
            if (previousMatrix != null) {
                previousMatrix.release();
            }
            prevFrame.release();
            diff.release();
        }
    }

    public final ValuePair findMatchEndButton(boolean allowTripleShowdown) throws OrtException, IOException {
        Mat frame = new Mat();
        try {
            CaptureStamp observed;
            synchronized (FrameBuffer.lock) {
                Mat latest = FrameBuffer.frame;
                if (latest == null) {
                    observed = null;
                } else {
                    latest.copyTo(frame);
                    observed = new CaptureStamp(FrameBuffer.sequence, FrameBuffer.time, FrameBuffer.layoutRevision);
                }
            }
            if (observed == null) {
                return null;
            }
            // A last frame time of 0 counts as an infinitely old frame.
            long ageMillis = FrameBuffer.lastUpdateMs == 0L ? Long.MAX_VALUE : System.currentTimeMillis() - FrameBuffer.lastUpdateMs;
            if (ageMillis > 1500L) {
                return null;
            }
            EvidenceMatcher evidenceMatcher = this.dialogDetector;
            // While teams are still shown the match is in progress, so no end button is offered.
            if (evidenceMatcher.hasTeamsLeft(frame, true)) {
                return null;
            }
            ScreenDetector screenDetector = this.detector;
            if (screenDetector == null) {
                return null;
            }
            screenDetector.detect(frame);
            boolean pairedShowdownVisible = false;
            for (Detection item : (List<Detection>) screenDetector.detections) {
                // A detection of class 6 or 7 with a score of at least 0.48 is required alongside
                // the anchor.
                if (6 <= item.classId && item.classId < 8 && item.score >= 0.48) {
                    pairedShowdownVisible = true;
                    break;
                }
            }
            List anchors = allowTripleShowdown
                    ? CollectionsKt.listOf(new Integer[]{3, 5, 8, 23})
                    : CollectionsKt.listOf(new Integer[]{5, 8, 23});
            Detection candidate = screenDetector.stableCandidate;
            if (candidate == null) {
                return null;
            }
            // The anchor must be the stable candidate, score at least 0.5, and be centred in the
            // lower 45% of the frame.
            if (!anchors.contains(candidate.classId) || !(candidate.score >= 0.5)
                    || !(candidate.box.centerY() > frame.rows() * 0.55)) {
                return null;
            }
            // Freshness and layout are checked again after detection, so a frame that went stale
            // while the detector ran gives null.
            if (!pairedShowdownVisible || observed.layoutRevision != FrameBuffer.layoutRevision
                    || System.nanoTime() / 1E09 - observed.time > 1.5) {
                return null;
            }
            return new ValuePair(candidate.box.centerX(), candidate.box.centerY());
        }
        finally {
            frame.release();
        }
    }

    public final String detectEndResult(Mat recognized) {
        double[] endResultRegion = this.loadRegion("match_result");
        if (endResultRegion == null) {
            return null;
        }
        double[] threeMcRegion = new double[]{20.0, 10.0, 1080.0, 220.0};
        Iterable tripleNames = CollectionsKt.listOf(new String[]{"1st_ru_2026", "2nd_ru_2026", "3rd_ru_2026"});
        ArrayList tripleScores = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tripleNames, 10));
        for (String item : (Iterable<String>) tripleNames) {
            tripleScores.add(Double.valueOf(this.matchScore(recognized, HashUtils.concat3("end_results/", item, ".png"), threeMcRegion)));
        }
        // This takes the highest score. On ties the earlier index wins, because only a strictly
        // greater score replaces it. The list is never empty, so best is never null.
        Iterator indices = CollectionsKt.getIndices(tripleScores).iterator();
        Object best;
        if (!indices.hasNext()) {
            best = null;
        } else {
            best = indices.next();
            if (indices.hasNext()) {
                double bestScore = ((Number) tripleScores.get(((Number) best).intValue())).doubleValue();
                do {
                    Object index = indices.next();
                    double score = ((Number) tripleScores.get(((Number) index).intValue())).doubleValue();
                    if (Double.compare(bestScore, score) < 0) {
                        best = index;
                        bestScore = score;
                    }
                } while (indices.hasNext());
            }
        }
        int tripleShowdownRank = ((Number) best).intValue();
        if (((Number) tripleScores.get(tripleShowdownRank)).doubleValue() > 0.9) {
            return HashUtils.prefixed(tripleShowdownRank, "trio_showdown_");
        }
        // Placements are tried in rank order, and the first template scoring above 0.9 wins. Rank
        // 2 has two template variants.
        ValuePair[] placements = new ValuePair[4];
        placements[0] = new ValuePair(0, CollectionsKt.listOf("end_results/1st.png"));
        placements[1] = new ValuePair(1, CollectionsKt.listOf("end_results/2nd.png"));
        placements[2] = new ValuePair(2, CollectionsKt.listOf(new String[]{"end_results/3rd.png", "end_results/3rd_alt.png"}));
        placements[3] = new ValuePair(3, CollectionsKt.listOf("end_results/4th.png"));
        for (ValuePair placement : (List<ValuePair>) CollectionsKt.listOf(placements)) {
            int rank = ((Number) placement.first).intValue();
            for (String path : (List<String>) placement.second) {
                if (this.matchScore(recognized, path, endResultRegion) > 0.9) {
                    return HashUtils.prefixed(rank, "trio_showdown_");
                }
            }
        }
        // The win, loss and draw thresholds come from preferences, with a default of 0.75.
        if (this.matchScore(recognized, "end_results/victory.png", endResultRegion) > (double) AppPreferences.getFloat("state_confidence", 0.75F)) {
            return "victory";
        }
        if (this.matchScore(recognized, "end_results/defeat.png", endResultRegion) > (double) AppPreferences.getFloat("state_confidence", 0.75F)) {
            return "defeat";
        }
        if (this.matchScore(recognized, "end_results/draw.png", endResultRegion) > (double) AppPreferences.getFloat("state_confidence", 0.75F)) {
            return "draw";
        }
        return null;
    }

    /**
     * Returns the best normalized correlation in the mapped region, or -1 when the template is
     * missing, the region is empty or smaller than the template, the result is NaN, or matching
     * throws. Because of this, -1 never passes the positive thresholds used by callers.
     */
    public final double matchScore(Mat recognized, String templateName, double[] standardRegion) {
        Mat templateMat = this.loadTemplate(templateName);
        if (templateMat == null) {
            return -1.0;
        }
        double aspect = 1.0;
        // The aspect factor only applies to landscape capture sizes. It is 16:9 divided by the
        // frame ratio, clamped to 0.5..1.5. A 2400x1080 capture gives 1.778 / 2.222 = 0.8, which
        // narrows horizontal offsets and widths.
        if (FrameBuffer.width > 0 && FrameBuffer.height > 0 && FrameBuffer.width >= FrameBuffer.height) {
            double referenceAspect = 1920.0 / 1080.0;
            double frameAspect = (double)FrameBuffer.width / FrameBuffer.height;
            aspect = RangesKt.coerceIn(referenceAspect / frameAspect, 0.5, 1.5);
        }
        // Config regions are in 1920x1080 reference units and are mapped into the 1280x720 working
        // frame. A region centred left of 640 scales from the left edge, one centred right of 1280
        // keeps its distance from the right edge, and others keep their offset from the centre
        // (960 maps to 640). For example, x=1700 and width 200 give a centre of 1800, so x = 1280
        // - 220 * 0.667 * aspect, about 1133 when aspect is 1.
        double anchoredX = standardRegion[0] + standardRegion[2] / 2.0 < 640.0 ? standardRegion[0] * this.scaleX * aspect : (standardRegion[0] + standardRegion[2] / 2.0 > 1280.0 ? (double)1280 - (1920.0 - standardRegion[0]) * this.scaleX * aspect : (double)(1280 / 2) + (standardRegion[0] - 960.0) * this.scaleX * aspect);
        // When the aspect is corrected, the region is padded by 10 px on every side to absorb
        // rounding of the anchored position.
        int tolerance = Math.abs(aspect - 1.0) > 0.01 ? 10 : 0;
        int x = RangesKt.coerceIn((int)anchoredX - tolerance, 0, 1280);
        // For region {20, 10, 1080, 220} with aspect 1, the search rectangle is x 13..733 and y
        // 6..152, a 720x146 window.
        int y = RangesKt.coerceIn((int)(standardRegion[1] * this.scaleY) - tolerance, 0, 720);
        int x1 = RangesKt.coerceIn((int)anchoredX + (int)(standardRegion[2] * this.scaleX * aspect) + tolerance, 0, 1280);
        int y1 = RangesKt.coerceIn((int)(standardRegion[1] * this.scaleY) + (int)(standardRegion[3] * this.scaleY) + tolerance, 0, 720);
        // A rectangle that clamps down to nothing gives -1 rather than an empty submatrix.
        Mat searchMat = x1 > x && y1 > y ? recognized.submat(new Rect(x, y, x1 - x, y1 - y)) : null;
        if (searchMat == null) {
            return -1.0;
        }
        try {
            if (searchMat.rows() < templateMat.rows() || searchMat.cols() < templateMat.cols()) {
                return -1.0;
            }
            // matchResult is one shared buffer for every match on this instance, so these calls
            // must not run concurrently.
            Imgproc.matchTemplate(searchMat, templateMat, this.matchResult, 5);
            double maxVal = Core.minMaxLoc(this.matchResult).maxVal;
            return Double.isNaN(maxVal) ? -1.0 : maxVal;
        }
        catch (Exception exception) {
            return -1.0;
        }
        finally {
            searchMat.release();
        }
    }

    public final double[] loadRegion(String name) {
        try {
            JSONArray array = this.config.optJSONArray(name);
            if (array == null) {
                return null;
            }
            // Fewer than 4 entries means no region, and extra entries are ignored. Non-numeric
            // entries throw the JSONException unchecked.
            if (array.length() < 4) {
                return null;
            }
            return new double[]{array.getDouble(0), array.getDouble(1), array.getDouble(2), array.getDouble(3)};
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final Mat loadTemplate(String templateName) {
        // The key includes the current scale, so a scale change loads a new entry. Entries for the
        // old scale stay cached until release.
        String cacheKey = templateName + ":" + FrameBuffer.getScale();
        HashMap hashMap = this.templateCache;
        if (hashMap.containsKey(cacheKey)) {
            return (Mat) hashMap.get(cacheKey);
        }
        Mat template = null;
        try {
            InputStream stream = this.assets.open("templates/" + templateName);
            Mat resized;
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                if (bitmap == null) {
                    resized = null;
                } else {
                    Mat rgba = new Mat();
                    Utils.bitmapToMat(bitmap, rgba);
                    bitmap.recycle();
                    Mat rgb = new Mat();
                    Imgproc.cvtColor(rgba, rgb, 1);
                    rgba.release();
                    resized = new Mat();
                    // Only the width is multiplied by the frame buffer scale. Both sides are kept
                    // at 1 px or more so resize gets a valid size.
                    double number = Math.max(1.0, rgb.cols() * this.scaleX * FrameBuffer.getScale());
                    double double2 = Math.max(1.0, rgb.rows() * this.scaleY);
                    Imgproc.resize(rgb, resized, new Size(number, double2), 0.0, 0.0, 1);
                    rgb.release();
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            CloseableKt.closeFinally(stream, null);
            template = resized;
        }
        catch (Exception e) {
            DebugLog.INSTANCE.log("template missing: " + templateName);
        }
        // A failed load is cached as null, so a missing asset is logged once and never retried.
        hashMap.put(cacheKey, template);
        return template;
    }

    public final void setDetector(ScreenDetector screenDetector) {
        this.detector = screenDetector;
    }

    public final void setFallbackDetector(Function1 detector) {
        this.fallbackDetector = detector;
    }

    /**
     * Uses the preference threshold, with a default of 0.75. It is false when the named region is
     * absent from the config.
     */
    public static boolean isStateMatched(ScreenStateDetector stateDetector, Mat frame, String str, String region) {
        return stateDetector.isTemplateMatched((double) AppPreferences.getFloat("state_confidence", 0.75F), str, region, frame);
    }

    public final boolean isTemplateMatched(double threshold, String str, String region, Mat frame) {
        double[] fallbackRegion = this.loadRegion(region);
        if (fallbackRegion == null) {
            return false;
        }
        return this.matchScore(frame, str, fallbackRegion) > threshold;
    }

    public final void release() {
        ScreenDetector screenDetector = this.detector;
        if (screenDetector != null) {
            screenDetector.release();
        }
        // Cached entries may be null for missing templates, so those are skipped.
        for (Object element : this.templateCache.values()) {
            Mat it = (Mat) element;
            if (it == null) continue;
            it.release();
        }
        this.templateCache.clear();
        for (Object element : this.resizedCache.values()) {
            Mat it = (Mat) element;
            if (it == null) continue;
            it.release();
        }
        this.resizedCache.clear();
        this.matchResult.release();
        this.dialogDetector.close();
    }

    public ScreenStateDetector(AssetManager assets, String dataJson) throws IOException, JSONException {
        this.assets = assets;
        // The data must contain a "template_matching" object, because getJSONObject throws
        // otherwise.
        this.config = new JSONObject(dataJson).getJSONObject("template_matching");
        this.templateCache = new HashMap();
        this.scaleX = 1280.0 / 1920.0;
        this.scaleY = 720.0 / 1080.0;
        this.dialogDetector = new EvidenceMatcher(assets);
        String[] stringArray = assets.list("templates/star_drops");
        // A null asset listing becomes an empty name list.
        this.starDropNames = ArraysKt.asList(stringArray == null ? new String[0] : stringArray);
        this.resizedCache = new HashMap();
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
