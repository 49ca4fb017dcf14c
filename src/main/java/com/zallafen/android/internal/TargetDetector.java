/*
 * Finds on-screen targets and controls in a camera-style frame by combining model detections with
 * colour and shape checks done in OpenCV. One call to detectTargets per frame refreshes the static
 * fields: it records the best power detection per kind, finds the attack control point, picks out
 * coloured label bars and bright filled areas, then merges tracked and untracked results.
 * getDetection reads those fields, using lastDetectTime to reject results older than 1.5 s. All
 * cached state is cleared by reset whenever FrameBuffer.layoutRevision changes, so points stay
 * tied to the current screen layout.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class TargetDetector {
    /**
     * Tracker whose targets list persists between frames; reset empties it, and detectTargets
     * feeds it each frame's raw and filtered detections.
     */
    public static final DetectionState state = new DetectionState();
    /**
     * Attack control position as fractions of frame width and height; volatile because
     * getDetection may read it while another thread writes.
     */
    public static volatile ValuePair lastAttackPoint = null;
    /**
     * Maps "gadget", "super" or "hypercharge" to a normalized centre point, and is replaced with a
     * new map every frame rather than changed in place.
     */
    public static volatile Map detectionsByName = Collections.EMPTY_MAP;
    public static volatile long lastDetectTime = 0L;
    /**
     * Time of the last attack point update, used to run the circle search at most once per 600 ms
     * when no touch control is known.
     */
    public static long lastAttackTime = 0L;
    /**
     * FrameBuffer.layoutRevision seen on the previous call; starting at -1 makes the first call
     * reset state.
     */
    public static long cachedVersion = -1L;
    public static List contourRects = EmptyList.INSTANCE;
    public static List lastLabels = EmptyList.INSTANCE;

    static {
        state.targets = EmptyList.INSTANCE;
    }

    /**
     * Ordering matters: the attack point and detection maps are written before label filtering,
     * and state.track needs the fully filtered list. allowSearch false skips only the circle
     * search, not the rest.
     */
    public static final ArrayList detectTargets(Mat frame, List dets, boolean allowSearch) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        Intrinsics.checkNotNullParameter(dets, "dets");
        long version = FrameBuffer.layoutRevision;
        if (cachedVersion != version) {
            reset();
            cachedVersion = version;
        }
        int frameW = frame.cols();
        int frameH = frame.rows();
        // Classes 12-14 found in the lower-right part of the frame
        ArrayList powerDets = new ArrayList();
        for (Object element : dets) {
            Detection det = (Detection) element;
            int cid = det.getClassId();
            // Example for a 1280x720 frame: a class-13 detection with score 0.6 centred at (800,
            // 400) passes because 800 > 704 and 400 > 288.
            if (12 <= cid && cid < 15 && (det.score > 0.5d && ((double) det.getBox().centerX()) > ((double) frameW) * 0.55d && ((double) det.getBox().centerY()) > ((double) frameH) * 0.4d)) {
                powerDets.add(element);
            }
        }
        Iterable bestPowerDets = CollectionUtils.sortedWith(powerDets, Comparator.comparingDouble((Object det) -> ((Detection) det).score));
        // The map capacity is never below 16, so small inputs still get a default-sized map.
        int powerCapacity = CapacityCalc.capacityFor(CollectionsKt.collectionSizeOrDefault(bestPowerDets, 10));
        if (powerCapacity < 16) {
            powerCapacity = 16;
        }
        LinkedHashMap powerMap = new LinkedHashMap(powerCapacity);
        // put replaces any earlier value for the same kind, so for each kind the detection that
        // comes last in the score ordering wins.
        for (Object powerElement : bestPowerDets) {
            Detection powerDet = (Detection) powerElement;
            int i = powerDet.getClassId();
            // Class 12 maps to "gadget", 13 to "super", and any other value, which here can only
            // be 14, to "hypercharge".
            String kind = i != 12 ? i != 13 ? "hypercharge" : "super" : "gadget";
            ValuePair namedPoint = new ValuePair(kind, new ValuePair(powerDet.getBox().centerX() / frameW, powerDet.getBox().centerY() / frameH));
            powerMap.put(namedPoint.getFirst(), namedPoint.getSecond());
        }
        detectionsByName = powerMap;
        long now = System.currentTimeMillis();
        ValuePair touchAttack = TouchControlDetector.getControl("attack");
        if (touchAttack != null) {
            // A known touch control takes priority over any search. Its screen coordinates are
            // shifted by the buffer offset and divided by the content size, so they become
            // fractions of the visible frame.
            lastAttackPoint = new ValuePair((double) (((Number) touchAttack.getFirst()).floatValue() - FrameBuffer.offsetX) / FrameBuffer.width, (double) (((Number) touchAttack.getSecond()).floatValue() - FrameBuffer.offsetY) / FrameBuffer.height);
            lastAttackTime = now;
        } else if (allowSearch && ((double) (now - lastAttackTime)) > 600.0d) {
            // Look for the attack button as a reddish circle near its expected position
            int roiX = Math.max((int) (frameW * 0.7d), (int) (frameW - ((double) frameH) * 0.7d));
            int roiY = (int) (frameH * 0.48d);
            Rect roiRect = new Rect(roiX, roiY, frameW - roiX, frameH - roiY);
            Mat roi = frame.submat(roiRect);
            Mat gray = new Mat();
            Mat circles = new Mat();
            try {
                Imgproc.cvtColor(roi, gray, 7);
                Imgproc.GaussianBlur(gray, gray, new Size(5.0d, 5.0d), 0.0d);
                Imgproc.HoughCircles(gray, circles, 3, 1.2d, ((double) frameH) * 0.06d, 100.0d, 32.0d, (int) (((double) frameH) * 0.04d), (int) (((double) frameH) * 0.14d));
                ValuePair ratioPoint = AppPreferences.getPoint("attack");
                // Converts the saved point from a 1920x1080 reference onto the padded screen,
                // subtracts the offset, and rescales to frame pixels. For example, with x = 1500,
                // offsetX 0, width 2400 and frameW 1200, that is 1875 screen px, or 937.5 frame
                // px. Without a buffer width, the fallback is frameW - 0.222*frameH.
                double expectedX = FrameBuffer.width > 0 ? (((((Number) ratioPoint.getFirst()).doubleValue() / 1920.0d) * ((double) ((FrameBuffer.offsetX * 2) + FrameBuffer.width))) - FrameBuffer.offsetX) * frameW / FrameBuffer.width : frameW - (0.222d * frameH);
                double expectedY = FrameBuffer.height > 0 ? (((((Number) ratioPoint.getSecond()).doubleValue() / 1080.0d) * ((double) ((FrameBuffer.offsetY * 2) + FrameBuffer.height))) - FrameBuffer.offsetY) * frameH / FrameBuffer.height : frameH * 0.68d;
                IntRange until = RangeUtils.until(0, circles.cols());
                ArrayList candidates = new ArrayList();
                IntRangeIterator indices = (IntRangeIterator) until.iterator();
                while (indices.hasNext()) {
                    double[] data = circles.get(0, indices.nextInt());
                    if (data != null) {
                        // Hough centres are relative to the ROI, so the ROI origin is added back
                        // to get frame coordinates.
                        double cx = ((double) roiX) + data[0];
                        double cy = ((double) roiY) + data[1];
                        // Samples a small square at the circle centre, 28% of the radius on each
                        // side. For r = 40 that gives rad 11 and a 22x22 patch, clamped so it
                        // stays inside the frame.
                        int rad = (int) Math.max(2.0d, data[2] * 0.28d);
                        int x0 = RangesKt.coerceIn((int) (cx - rad), 0, frameW - 1);
                        int y0 = RangesKt.coerceIn((int) (cy - rad), 0, frameH - 1);
                        int x1 = Math.min(frameW - x0, 2 * rad);
                        int y1 = Math.min(frameH - y0, 2 * rad);
                        Mat patch = frame.submat(new Rect(x0, y0, x1, y1));
                        Scalar meanV;
                        try {
                            meanV = Core.mean(patch);
                        } finally {
                            patch.release();
                        }
                        // Keeps a circle only if channel 0 of its patch mean is more than 1.2
                        // times channel 1 and 1.08 times channel 2.
                        if (meanV.val[0] > (1.2d * meanV.val[1]) && meanV.val[0] > (1.08d * meanV.val[2])) {
                            candidates.add(new ValuePair(Double.valueOf(cx), Double.valueOf(cy)));
                        }
                    }
                }
                ArrayList nearby = new ArrayList();
                for (Object candidateElement : candidates) {
                    ValuePair p = (ValuePair) candidateElement;
                    // Candidates further than a quarter of the frame height from the expected
                    // point are dropped, which is 180 px for a 720-pixel-high frame.
                    if (Math.hypot(((Number) p.getFirst()).doubleValue() - expectedX, ((Number) p.getSecond()).doubleValue() - expectedY) < ((double) frameH) * 0.25d) {
                        nearby.add(candidateElement);
                    }
                }
                // Closest candidate to the expected position
                Iterator nearbyIt = nearby.iterator();
                Object next = nearbyIt.hasNext() ? nearbyIt.next() : null;
                if (nearbyIt.hasNext()) {
                    double distA = Math.hypot(((Number) ((ValuePair) next).getFirst()).doubleValue() - expectedX, ((Number) ((ValuePair) next).getSecond()).doubleValue() - expectedY);
                    do {
                        Object other = nearbyIt.next();
                        double distB = Math.hypot(((Number) ((ValuePair) other).getFirst()).doubleValue() - expectedX, ((Number) ((ValuePair) other).getSecond()).doubleValue() - expectedY);
                        // The comparison is strict, so on equal distances the earlier candidate is
                        // kept.
                        if (Double.compare(distA, distB) > 0) {
                            next = other;
                            distA = distB;
                        }
                    } while (nearbyIt.hasNext());
                }
                ValuePair chosen = (ValuePair) next;
                // Falls back first to the previous attack point and then to the expected position.
                // The result is never null, and lastAttackTime advances even on fallback, which
                // throttles repeated searches.
                ValuePair out = chosen != null ? new ValuePair(((Number) chosen.getFirst()).doubleValue() / frameW, ((Number) chosen.getSecond()).doubleValue() / frameH) : lastAttackPoint != null ? lastAttackPoint : new ValuePair(expectedX / frameW, expectedY / frameH);
                lastAttackPoint = out;
                lastAttackTime = now;
            } finally {
                gray.release();
                roi.release();
                circles.release();
            }
        }
        lastDetectTime = now;
        ArrayList filtered = new ArrayList();
        Mat hsvBox = new Mat();
        Mat maskR1 = new Mat();
        Mat maskR2 = new Mat();
        Mat hierarchy = new Mat();
        // The kernel is wider than it is tall (at least 5 px wide, 2 px high), matching the thin
        // horizontal bars sought below.
        Mat morphKernel = Imgproc.getStructuringElement(0, new Size(Math.max(5.0d, ((double) frameH) * 0.012d), 2.0d));
        try {
            Imgproc.cvtColor(frame, hsvBox, 41);
            // Flat colored bars with white pixels above them, one color per class
            Integer[] labelClasses = {8, 9, 10};
            List labelClassList = CollectionsKt.listOf(labelClasses);
            for (Object classElement : labelClassList) {
                int cls = ((Number) classElement).intValue();
                ArrayList<MatOfPoint> labelContours = new ArrayList<>();
                try {
                    if (cls == 8) {
                        // Only maskR1 is written for classes 8 and 9. maskR2 is used only for
                        // class 10, where the hue range wraps around 180.
                        Core.inRange(hsvBox, new Scalar(38.0d, 160.0d, 150.0d), new Scalar(88.0d, 255.0d, 255.0d), maskR1);
                    } else if (cls == 9) {
                        Core.inRange(hsvBox, new Scalar(85.0d, 120.0d, 130.0d), new Scalar(125.0d, 255.0d, 255.0d), maskR1);
                    } else {
                        Core.inRange(hsvBox, new Scalar(0.0d, 110.0d, 100.0d), new Scalar(40.0d, 255.0d, 255.0d), maskR1);
                        Core.inRange(hsvBox, new Scalar(170.0d, 110.0d, 100.0d), new Scalar(180.0d, 255.0d, 255.0d), maskR2);
                        Core.bitwise_or(maskR1, maskR2, maskR1);
                    }
                    Imgproc.morphologyEx(maskR1, maskR1, 2, morphKernel);
                    Imgproc.findContours(maskR1, labelContours, hierarchy, 0, 2);
                    Iterator<MatOfPoint> contourIt = labelContours.iterator();
                    while (contourIt.hasNext()) {
                        MatOfPoint contour = contourIt.next();
                        Rect rect = Imgproc.boundingRect(contour);
                        // Rejection rules for a 720-pixel-high frame: top edge outside 108–547 px,
                        // x beyond 90% of the width, width outside 28.8–158.4 px, height outside
                        // 2–18 px, width under 3.5 times height, or contour filling less than 45%
                        // of its box.
                        if (((double) rect.y) < ((double) frameH) * 0.15d || ((double) rect.y) > ((double) frameH) * 0.76d || ((double) rect.x) > ((double) frameW) * 0.9d || ((double) rect.width) < ((double) frameH) * 0.04d || ((double) rect.width) > ((double) frameH) * 0.22d || rect.height < 2 || ((double) rect.height) > ((double) frameH) * 0.025d || ((double) rect.width) < ((double) rect.height) * 3.5d || Imgproc.contourArea(contour) < rect.area() * 0.45d) {
                            continue;
                        }
                        // Takes the strip directly above the bar, up to 4% of frameH tall. Because
                        // rect.y is at least 15% of frameH here, the strip is never cut short at
                        // the top edge.
                        Mat textArea = frame.submat(new Rect(rect.x, Math.max(0, rect.y - ((int) (((double) frameH) * 0.04d))), rect.width, Math.min(rect.y, (int) (((double) frameH) * 0.04d))));
                        Mat textMask = new Mat();
                        boolean hasWhiteText;
                        try {
                            Core.inRange(textArea, new Scalar(190.0d, 190.0d, 190.0d), new Scalar(255.0d, 255.0d, 255.0d), textMask);
                            // The bar counts only if more than 2.5% of the strip's pixels are
                            // near-white in all three channels.
                            hasWhiteText = ((double) Core.countNonZero(textMask)) > ((double) textArea.total()) * 0.025d;
                        } finally {
                            textArea.release();
                            textMask.release();
                        }
                        if (hasWhiteText) {
                            // Bars built here get a fixed score of 0.95 and the class whose colour
                            // range matched.
                            filtered.add(new Detection(new Box(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height), 0.95d, cls));
                        }
                    }
                } finally {
                    for (MatOfPoint labelContour : labelContours) {
                        labelContour.release();
                    }
                }
            }
            // Class-10 detections are kept only if their area shows red and white pixels
            ArrayList<Detection> highPowers = new ArrayList<>();
            for (Object detElement : dets) {
                Detection candidate = (Detection) detElement;
                if (candidate.getClassId() == 10 && candidate.score >= 0.35d) {
                    highPowers.add(candidate);
                }
            }
            // Each detection's box is widened 8 px upward and 3 px downward, then clamped. Right
            // and bottom are forced past left and top, so the region is at least 1 px in each
            // dimension.
            for (Detection highPower : highPowers) {
                Box b = highPower.getBox();
                int left = RangesKt.coerceIn((int) b.left, 0, frameW - 1);
                int top = RangesKt.coerceIn((int) (b.top - 8), 0, frameH - 1);
                int right = RangesKt.coerceIn((int) b.right, left + 1, frameW);
                int bottom = RangesKt.coerceIn((int) (b.bottom + 3), top + 1, frameH);
                int w = right - left;
                // Only regions at least 20 px wide and 7–50 px high are tested, which keeps the
                // pixel-count thresholds meaningful.
                if (w >= 20) {
                    int h = bottom - top;
                    if (7 <= h) {
                        if (h < 51) {
                            Rect labelRoiRect = new Rect(left, top, w, h);
                            Mat hsvRoi = hsvBox.submat(labelRoiRect);
                            Mat frameRoi = frame.submat(new Rect(left, top, w, h));
                            Mat whiteMask = new Mat();
                            try {
                                // maskR1 and maskR2 are reused here at the ROI size, overwriting
                                // the full-frame masks from the label loop.
                                Core.inRange(hsvRoi, new Scalar(0.0d, 100.0d, 100.0d), new Scalar(40.0d, 255.0d, 255.0d), maskR1);
                                Core.inRange(hsvRoi, new Scalar(170.0d, 100.0d, 100.0d), new Scalar(180.0d, 255.0d, 255.0d), maskR2);
                                Core.bitwise_or(maskR1, maskR2, maskR1);
                                Core.inRange(frameRoi, new Scalar(190.0d, 190.0d, 190.0d), new Scalar(255.0d, 255.0d, 255.0d), whiteMask);
                                // Needs at least max(3, 0.5% of the ROI) red-range pixels and
                                // max(12, 2.5%) near-white pixels. For a 100x30 region, that means
                                // 15 and 75 pixels.
                                if (((double) Core.countNonZero(maskR1)) >= Math.max(3.0d, hsvRoi.total() * 0.005d) && ((double) Core.countNonZero(whiteMask)) >= Math.max(12.0d, hsvRoi.total() * 0.025d)) {
                                    filtered.add(highPower);
                                }
                            } finally {
                                hsvRoi.release();
                                frameRoi.release();
                                whiteMask.release();
                            }
                        }
                    }
                }
            }
            // Filled bright areas outside the screen corners
            Core.inRange(hsvBox, new Scalar(32.0d, 35.0d, 175.0d), new Scalar(88.0d, 170.0d, 255.0d), maskR1);
            ArrayList<MatOfPoint> areaContours = new ArrayList<>();
            try {
                Imgproc.findContours(maskR1, areaContours, hierarchy, 0, 2);
                ArrayList boxes = new ArrayList();
                for (MatOfPoint contour : areaContours) {
                    Rect rect = Imgproc.boundingRect(contour);
                    double centerX = rect.width * 0.5d + rect.x;
                    double centerY = rect.height * 0.5d + rect.y;
                    double contourArea = Imgproc.contourArea(contour);
                    // Minimum contour area is 0.2% of frameH squared, about 1037 px² at 720 px
                    // height, so the threshold scales with resolution.
                    if (contourArea < frameH * frameH * 0.002d) {
                        continue;
                    }
                    double minSide = 0.03d * frameH;
                    if (rect.width < minSide || rect.height < minSide || centerY < frameH * 0.14d || centerY > 0.87d * frameH) {
                        continue;
                    }
                    // Drops areas in the lower-right corner (x > 72%, y > 50%) and the lower-left
                    // corner (x < 24%, y > 60%).
                    if (centerX > 0.72d * frameW && centerY > frameH * 0.5d || centerX < frameW * 0.24d && centerY > 0.6d * frameH) {
                        continue;
                    }
                    Mat areaMask = maskR1.submat(rect);
                    double fill;
                    try {
                        // Fill is the share of mask pixels inside the bounding box. An outline or
                        // a sparse blob below 25% is discarded.
                        fill = Core.countNonZero(areaMask) / rect.area();
                    } finally {
                        areaMask.release();
                    }
                    if (fill < 0.25d) {
                        continue;
                    }
                    boxes.add(new Box(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height));
                }
                // contourRects is replaced only when this block completes; an exception leaves the
                // previous frame's list in place.
                contourRects = boxes;
            } finally {
                for (MatOfPoint areaContour : areaContours) {
                    areaContour.release();
                }
            }
        } finally {
            hsvBox.release();
            maskR1.release();
            maskR2.release();
            hierarchy.release();
            morphKernel.release();
        }
        ArrayList labelRects = new ArrayList();
        for (Object item : filtered) {
            if (((Detection) item).getClassId() == 8) {
                labelRects.add(item);
            }
        }
        ArrayList powerBoxes = new ArrayList(CollectionsKt.collectionSizeOrDefault(labelRects, 10));
        for (Object o : labelRects) {
            powerBoxes.add(((Detection) o).getBox());
        }
        // Only the boxes of class-8 label bars are kept for other readers.
        lastLabels = powerBoxes;
        // The timestamp is in seconds from System.nanoTime, so the tracker sees a monotonic clock
        // that does not follow the wall clock used elsewhere.
        ArrayList tracked = state.track(dets, filtered, System.nanoTime() / 1.0E9d, frameW, frameH);
        ArrayList others = new ArrayList();
        for (Object item : filtered) {
            // Class 10 is left out here because it reaches the result only through the tracker,
            // which avoids returning it twice.
            if (((Detection) item).getClassId() != 10) {
                others.add(item);
            }
        }
        return CollectionUtils.plus(tracked, others);
    }

    /**
     * Same as detectTargets with the attack-button search allowed.
     */
    public static final ArrayList detect(Mat frame, List dets) {
        return detectTargets(frame, dets, true);
    }

    /**
     * Returns null when no frame has been processed in the last 1500 ms, including right after
     * reset, since lastDetectTime is then 0. Otherwise "attack" gives the attack point, and any
     * other name is looked up by kind, returning null if absent.
     */
    public static final ValuePair getDetection(String name) {
        if (System.currentTimeMillis() - lastDetectTime > 1500) {
            return null;
        }
        if (name.equals("attack")) {
            return lastAttackPoint;
        }
        return (ValuePair) detectionsByName.get(name);
    }

    /**
     * Does not change cachedVersion; detectTargets sets it right after calling this.
     */
    public static final void reset() {
        state.targets = EmptyList.INSTANCE;
        lastAttackPoint = null;
        detectionsByName = Collections.EMPTY_MAP;
        lastDetectTime = 0L;
        lastAttackTime = 0L;
        contourRects = EmptyList.INSTANCE;
        lastLabels = EmptyList.INSTANCE;
    }
}
