/*
 * On each frame, measures the widest flat cluster of strongly green pixels in the top 55% of a
 * pin's box, as a fraction of frame height. After the width shrinks sharply on two close-together
 * frames, update reports true for a cooldown of 3. lastRatio, lastTime and stableCount carry the
 * previous measurement between calls, and cooldownUntil alone decides the return value.
 */
package com.zallafen.android.internal;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class PinStabilityTracker {
    public Double lastRatio;
    public int stableCount;
    public double cooldownUntil;
    public double lastTime;

    public final boolean update(Mat frame, Box pin, double now) {
        Intrinsics.checkNotNull(frame, "frame");
        Double ratio = null;
        if (pin != null) {
            // Clamping keeps the crop inside the frame and keeps x2 and y2 no smaller than x1 and
            // y1, so a box lying outside gives an empty crop that is skipped.
            int x1 = RangesKt.coerceIn((int) pin.left, 0, frame.cols());
            int y1 = RangesKt.coerceIn((int) pin.top, 0, frame.rows());
            int x2 = RangesKt.coerceIn((int) pin.right, x1, frame.cols());
            int y2 = RangesKt.coerceIn((int) (pin.top + pin.height() * 0.55), y1, frame.rows());
            if (x2 > x1 && y2 > y1) {
                Mat roi = frame.submat(new Rect(x1, y1, x2 - x1, y2 - y1));
                Mat mask = new Mat(roi.rows(), roi.cols(), CvType.CV_8UC1);

                // The kernel width scales with frame height: 5 at 720 rows and 7 at 1080, never
                // below 3.
                Mat kernel = Mat.ones(1, Math.max(3, (int) (frame.rows() / 720.0 * 5)), 0);
                Mat labels = new Mat(), stats = new Mat(), centroids = new Mat();
                try {
                    // The crop is read as three bytes per pixel, so the frame must hold three
                    // 8-bit channels, taken here in R, G, B order.
                    byte[] buf = new byte[roi.rows() * roi.cols() * 3];
                    roi.get(0, 0, buf);

                    int n = roi.rows() * roi.cols();
                    byte[] maskBuf = new byte[n];

                    // Mark strongly green pixels
                    for (int i = 0; i < n; i++) {
                        int r = buf[i * 3] & 0xFF;
                        int g = buf[i * 3 + 1] & 0xFF;
                        int b = buf[i * 3 + 2] & 0xFF;
                        // For example, r 100, g 200, b 120 passes: 200 > 150, 200 > 144, 200 > 125
                        // and 120 < 210.
                        if (g > 150 && g > b * 1.2 && g > r * 1.25 && b < 210) {
                            maskBuf[i] = (byte) 0xFF;
                        } else {
                            maskBuf[i] = 0;
                        }
                    }
                    mask.put(0, 0, maskBuf);
                    Imgproc.morphologyEx(mask, mask, 2, kernel);

                    int n2 = Imgproc.connectedComponentsWithStats(mask, labels, stats, centroids);
                    double best = 0.0;
                    // Widest flat, horizontally centred component
                    for (int i = 1; i < n2; i++) {
                        double left = stats.get(i, 0)[0];
                        double w = stats.get(i, 2)[0];
                        double hh = stats.get(i, 3)[0];
                        // For a 100x60 pin, a component needs width at least 25 and at least three
                        // times its height, height at most 7.2, and a centre within 30 of x 50 in
                        // crop coordinates.
                        if (w >= Math.max(5.0, pin.width() * 0.25) && w >= hh * 3
                                && hh <= Math.max(3.0, pin.height() * 0.12)
                                && Math.abs((left + w / 2.0) - pin.width() / 2.0) < pin.width() * 0.3) {
                            if (w > best) best = w;
                        }
                    }
                    // Dividing by the frame rows keeps the ratio independent of resolution; with
                    // no qualifying component, ratio stays null.
                    if (best > 0) ratio = best / frame.rows();
                } finally {
                    roi.release();
                    mask.release();
                    kernel.release();
                    labels.release();
                    stats.release();
                    centroids.release();
                }
            }
        }
        // A drop counts when it comes within 0.8 of the last reading and is both over 12% and over
        // 0.006; for example, 0.05 to 0.043 is a 14% fall of 0.007, so it counts.
        if (ratio != null && lastRatio != null && now - lastTime < 0.8
                && ratio < lastRatio * 0.88 && (lastRatio - ratio) > 0.006) {
            // lastRatio is kept on the first drop, so the second drop is compared with the same
            // baseline; after two drops, the new ratio becomes the baseline and the cooldown
            // starts.
            stableCount++;
            if (stableCount >= 2) {
                lastRatio = ratio;
                stableCount = 0;
                cooldownUntil = now + 3;
            }
            lastTime = now;
        } else if (ratio != null) {
            lastRatio = ratio;
            stableCount = 0;
            lastTime = now;
        } else if (now - lastTime > 0.8) {
            lastRatio = null;
            stableCount = 0;
        }

        // True while the cooldown from the last confirmed drop runs; cooldownUntil starts at 0.
        return now < cooldownUntil;
    }
}
