package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

import kotlin.jvm.internal.Intrinsics;

public final class FrameAnalyzer {
    public final YoloDetector detector;

    public FrameAnalyzer(YoloDetector yoloDetector) {
        this.detector = yoloDetector;
        this.sample.timestampMs = -1L;
        this.sample.maxValue = Double.NEGATIVE_INFINITY;
        this.sample.lastValue = Double.NEGATIVE_INFINITY;
    }
    public List<Detection> detections = EmptyListHolder.EMPTY;
    public List taggedDetections = EmptyListHolder.EMPTY;
    public long lastMatchTimestamp = -1;

    /*
     * Looks for confident class-8 boxes with a green band and a light strip above them,
     * then for a class-4 box lying just below one of them.
     */
    public static boolean hasMatchBanner(Mat frame, List<Detection> detections) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        Intrinsics.checkNotNullParameter(detections, "detections");
        int h = frame.rows();
        int H = frame.rows();
        int W = frame.cols();
        ArrayList filtered = new ArrayList();
        Iterator detector_detections = detections.iterator();
        while (detector_detections.hasNext()) {
            Object detector_detection = detector_detections.next();
            Detection it = (Detection) detector_detection;
            if (it.classId == 8 && it.score >= 0.45d) {
                Box box = it.box;
                Double valueOf = Double.valueOf(box.centerY());
                if (0.15d * H <= valueOf.doubleValue() && valueOf.doubleValue() <= 0.76d * H) {
                    Double valueOf2 = Double.valueOf(box.width());
                    if (0.04d * H <= valueOf2.doubleValue() && valueOf2.doubleValue() <= 0.22d * H) {
                        Double valueOf3 = Double.valueOf(box.height());
                        if (0.004d * H <= valueOf3.doubleValue() && valueOf3.doubleValue() <= 0.08d * H && box.left >= 0.0d && box.top >= 0.0d && box.right <= W && box.bottom <= H) {
                            filtered.add(detector_detection);
                        }
                    }
                }
            }
        }
        ArrayList verified = new ArrayList();
        Iterator detector_detections2 = filtered.iterator();
        while (detector_detections2.hasNext()) {
            Object detector_detection2 = detector_detections2.next();
            Detection it2 = (Detection) detector_detection2;
            Box box2 = it2.box;
            int x = (int) box2.left;
            int i = (int) box2.top;
            Integer valueOf4 = Integer.valueOf((int) Math.ceil(box2.right));
            Integer valueOf5 = Integer.valueOf((int) Math.ceil(box2.bottom));
            int ceil = Math.min(W, valueOf4.intValue());
            int ceil2 = Math.min(H, valueOf5.intValue());
            Mat submat = frame.submat(new Rect(x, i, ceil - x, ceil2 - i));
            Mat mat2 = new Mat();
            Mat mat3 = new Mat();
            Mat mat4 = new Mat();
            int max = Math.max(0, i - ((int) (H * 0.02d)));
            Mat submat2 = frame.submat(new Rect(x, max, ceil - x, ceil2 - max));
            try {
                Imgproc.cvtColor(submat, mat2, 41);
                Core.inRange(mat2, new Scalar(38.0d, 130.0d, 150.0d), new Scalar(88.0d, 255.0d, 255.0d), mat3);
                Core.inRange(submat2, new Scalar(190.0d, 190.0d, 190.0d), new Scalar(255.0d, 255.0d, 255.0d), mat4);
                if (!(((double) Core.countNonZero(mat3)) > ((double) submat.total()) * 0.15d && ((double) Core.countNonZero(mat4)) > ((double) submat2.total()) * 0.015d)) {
                    box2 = null;
                }
            } finally {
                submat.release();
                mat2.release();
                mat3.release();
                mat4.release();
                submat2.release();
            }
            if (box2 != null) {
                verified.add(box2);
            }
        }
        List<Box> matchedPlates = ListUtils.intersectBoxes(TargetDetector.lastLabels, verified);
        if (!detections.isEmpty()) {
            for (Detection detection : detections) {
                if (detection.classId == 4 && detection.score >= 0.45d) {
                    double d = h;
                    double maxGap = 0.18d * d;
                    Box box3 = detection.box;
                    double centerY = box3.centerY();
                    if (maxGap <= centerY && centerY <= 0.85d * d) {
                        double minSize = 0.025d * d;
                        double maxSize = d * 0.25d;
                        double width = box3.width();
                        if (minSize <= width && width <= maxSize) {
                            double height = box3.height();
                            if (minSize <= height && height <= maxSize && !matchedPlates.isEmpty()) {
                                for (Box box4 : matchedPlates) {
                                    if (Math.abs(box4.centerX() - box3.centerX()) < Math.max(box4.width(), box3.width()) * 0.9d) {
                                        double gap = box3.centerY() - box4.bottom;
                                        if (0.0d <= gap && gap <= maxGap) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }



    public final double getInferenceMs() {
        return this.inferenceMs;
    }

    public double inferenceMs;
    public double matchMs;
    public final PeakSample sample = new PeakSample();

    public final void clearState() {
        this.sample.reset();
        this.lastMatchTimestamp = -1L;
        this.detections = EmptyListHolder.EMPTY;
        this.taggedDetections = EmptyListHolder.EMPTY;
    }

    public final void recordSample(long timestampMs, double value) {
        PeakSample peak = this.sample;
        if (timestampMs <= 0 || Double.isInfinite(value) || Double.isNaN(value)) {
            return;
        }
        peak.timestampMs = timestampMs;
        peak.maxValue = value;
        peak.lastValue = value;
    }
}
