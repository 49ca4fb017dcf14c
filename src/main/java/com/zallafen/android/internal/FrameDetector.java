package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class FrameDetector {
    public static ArrayList<Box> detectBoxes(Mat frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        Mat resized = new Mat();
        Mat hsv = new Mat();
        Mat yellow = new Mat();
        Mat red = new Mat();
        Mat red2 = new Mat();
        Mat white = new Mat();
        Mat hierarchy = new Mat();
        ArrayList<MatOfPoint> contours = new ArrayList<>();
        try {
            Size scale = new Size(640.0d, 360.0d);
            Imgproc.resize(frame, resized, scale, 0.0d, 0.0d, 3);
            Imgproc.cvtColor(resized, hsv, 41);
            Core.inRange(hsv, new Scalar(7.0d, 95.0d, 65.0d), new Scalar(32.0d, 255.0d, 245.0d), yellow);
            Core.inRange(hsv, new Scalar(0.0d, 130.0d, 130.0d), new Scalar(8.0d, 255.0d, 255.0d), red);
            Core.inRange(hsv, new Scalar(172.0d, 130.0d, 130.0d), new Scalar(180.0d, 255.0d, 255.0d), red2);
            Core.bitwise_or(red, red2, red);
            Core.inRange(resized, new Scalar(185.0d, 185.0d, 185.0d), new Scalar(255.0d, 255.0d, 255.0d), white);
            Imgproc.findContours(yellow, contours, hierarchy, 0, 2);
            ArrayList<Box> raw = new ArrayList<>();
            for (MatOfPoint contour : contours) {
                Rect rect = Imgproc.boundingRect(contour);
                if (!(15 <= rect.width && rect.width < 46 && 14 <= rect.height && rect.height < 49)) {
                    continue;
                }
                double ratio = (double) rect.width / rect.height;
                if (!(0.65d <= ratio && ratio <= 1.5d && 55 <= rect.y && rect.y < 266 && 35 <= rect.x && rect.x < 576)
                        || Imgproc.contourArea(contour) < rect.area() * 0.48d) {
                    continue;
                }
                double centerX = rect.x + (rect.width * 0.5d);
                double centerY = rect.y + (rect.height * 0.5d);
                // Skip candidates in the lower right and lower left areas of the frame.
                if ((centerX > 460.79999999999995d && centerY > 158.4d) || (centerX < 153.6d && centerY > 216.0d)) {
                    continue;
                }
                int top = Math.max(0, rect.y - 25);
                int left = Math.max(0, rect.x - 8);
                int right = Math.min(640, rect.x + rect.width + 8);
                int regionWidth = right - left;
                Mat region = red.submat(new Rect(left, top, regionWidth, Math.max(1, rect.y - 3 - top)));
                boolean found = false;
                try {
                    int cols = region.cols();
                    byte[] row = new byte[cols];
                    int rows = region.rows();
                    for (int y = 0; y < rows; y++) {
                        region.get(y, 0, row);
                        int peak = 0;
                        int run = 0;
                        for (int x = 0; x < cols; x++) {
                            if (row[x] != 0) {
                                run++;
                            } else {
                                run = 0;
                            }
                            peak = Math.max(peak, run);
                        }
                        if (peak < Math.max(3.0d, rect.width * 0.08d)) {
                            continue;
                        }
                        // Look for bright pixels just above the red row.
                        int rowY = top + y;
                        int textTop = Math.max(0, rowY - 12);
                        int textBottom = Math.max(1, rowY - 2);
                        Mat nearText = white.submat(new Rect(left, textTop, regionWidth, textBottom - textTop));
                        boolean hasText;
                        try {
                            hasText = Core.countNonZero(nearText) >= Math.max(6.0d, nearText.total() * 0.025d);
                        } finally {
                            nearText.release();
                        }
                        if (hasText) {
                            found = true;
                            break;
                        }
                    }
                } finally {
                    region.release();
                }
                if (!found) {
                    continue;
                }
                raw.add(new Box(rect.x * frame.cols() / 640.0d, rect.y * frame.rows() / 360.0d,
                        (rect.x + rect.width) * frame.cols() / 640.0d, (rect.y + rect.height) * frame.rows() / 360.0d));
            }
            Iterable<Box> sorted = ListUtils.sortedWith(raw, new KeyComparator(9));
            ArrayList<Box> filtered = new ArrayList<>();
            candidates:
            for (Box box : sorted) {
                if (!filtered.isEmpty()) {
                    for (Box kept : filtered) {
                        if (kept.iou(box) > 0.3d) {
                            continue candidates;
                        }
                    }
                }
                filtered.add(box);
            }
            return filtered;
        } finally {
            for (MatOfPoint contour : contours) {
                contour.release();
            }
            Iterator mats = CollectionsKt.listOf(new Mat[]{resized, hsv, yellow, red, red2, white, hierarchy}).iterator();
            while (mats.hasNext()) {
                ((Mat) mats.next()).release();
            }
        }
    }
}
