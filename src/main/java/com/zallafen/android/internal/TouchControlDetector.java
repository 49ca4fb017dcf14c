/*
 * Finds two touch controls, a movement joystick and an attack button, in RGBA frames and publishes
 * their centres in screen coordinates through shared static fields. processFrame maps the game
 * area into screen space and clears all detections whenever the frame size or the mapped area
 * changes. Then, at most once every 500 ms, it searches the lower right of the area for a round
 * red button, using a contour test first and Hough circles as a fallback, and the lower left for a
 * blue-dominant circle. getControl reads those fields back and drops positions older than 2.5 s
 * unless detection for that control is still on. Most fields are volatile so other threads see
 * updates, and areaVersion lets a running pass notice a reset that happened while it worked.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Arrays;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class TouchControlDetector {
    /**
     * Master switch: when false, processFrame still tracks area changes but skips detection, and
     * getControl returns stale attack positions as null.
     */
    public static volatile boolean enabled = false;
    /**
     * Incremented on every reset; a pass captures it at the start and discards its results if it
     * has changed before they are published.
     */
    public static volatile int areaVersion = 0;
    /**
     * Rotated frame size seen by the last pass, compared each frame to detect a change.
     */
    public static int frameWidth = 0;
    public static int frameHeight = 0;
    /**
     * Game area of the last pass, already scaled and offset into screen coordinates.
     */
    public static GameViewport lastArea = null;
    /**
     * Last accepted joystick centre in screen coordinates, stamped with its detection time in ms.
     */
    public static volatile TimedPoint movementJoystick = null;
    public static volatile TimedPoint attackControl = null;
    /**
     * First attack position accepted since the last reset; later detections farther than 2.5% of
     * the rotated height from it are ignored, so the attack point cannot drift.
     */
    public static TimedPoint attackStart = null;
    /**
     * While true, the joystick search is skipped and getControl returns the joystick point however
     * old it is.
     */
    public static volatile boolean joystickActive = false;
    /**
     * While this is true or the clock is before attackSuppressUntil (epoch ms), a found attack
     * button is not published.
     */
    public static volatile boolean attackSuppressed = false;
    public static volatile long attackSuppressUntil = 0;
    /**
     * Time of the last detection pass; zero lets the next enabled frame run detection at once.
     */
    public static long lastDetectTimeMs = 0;

    /**
     * area is in the pixel coordinates of originalRgba (originalWidth by originalHeight); results
     * are scaled to the rotated size and shifted by the screen offset. Example: original width
     * 1000, rotated width 2000, area.x 100 and offset 30 give screenX = round(100*2000/1000)+30 =
     * 230.
     */
    public static void processFrame(Mat originalRgba, int originalWidth, int originalHeight, int rotatedWidth, int rotatedHeight, GameViewport area, int screenOffsetX, int screenOffsetY) {
        Intrinsics.checkNotNullParameter(originalRgba, "rgba");
        Intrinsics.checkNotNullParameter(area, "area");

        int screenX = MathKt.roundToInt((double) area.x * rotatedWidth / originalWidth) + screenOffsetX;
        int screenY = MathKt.roundToInt((double) area.y * rotatedHeight / originalHeight) + screenOffsetY;
        GameViewport screenArea = new GameViewport(
                screenX,
                screenY,
                MathKt.roundToInt((double) area.width * rotatedWidth / originalWidth),
                MathKt.roundToInt((double) area.height * rotatedHeight / originalHeight)
        );
        // A changed screen or game area invalidates everything detected so far.
        if (frameWidth != rotatedWidth || frameHeight != rotatedHeight || !Intrinsics.areEqual(lastArea, screenArea)) {
            areaVersion += 1;
            movementJoystick = null;
            attackControl = null;
            attackStart = null;
            joystickActive = false;
            lastDetectTimeMs = 0;
            frameWidth = rotatedWidth;
            frameHeight = rotatedHeight;
            lastArea = screenArea;
        }
        // Checked after the reset so that area changes are tracked even while detection is off.
        if (!enabled) return;
        int version = areaVersion;
        long nowMs = System.currentTimeMillis();
        // Throttles passes to one per 500 ms; areas narrower than tall are skipped entirely, and
        // lastDetectTimeMs is not updated for them.
        if (nowMs - lastDetectTimeMs < 500 || area.width < area.height) return;
        lastDetectTimeMs = nowMs;

        // submat is a view into the frame, so the area must lie inside it; rows are y, columns are
        // x.
        Mat roi = originalRgba.submat(area.y, area.y + area.height, area.x, area.x + area.width);
        Mat rgb = new Mat();
        Mat hsv = new Mat();
        Mat maskRed = new Mat();
        Mat maskRed2 = new Mat();
        Mat hierarchy = new Mat();

        try {
            Imgproc.cvtColor(roi, rgb, Imgproc.COLOR_RGBA2RGB);
            // OpenCV 8-bit HSV uses hue 0 to 180 and saturation and value 0 to 255, which the
            // ranges below follow.
            Imgproc.cvtColor(rgb, hsv, Imgproc.COLOR_RGB2HSV);

            // The attack button is searched in the lower right part of the game area.
            int attackX0 = (int) (area.width * 0.70);
            // The region spans x from 70% of the width and y from 48% of the height to the bottom
            // right corner; positions inside it are shifted by attackX0 and attackY0 to get area
            // coordinates.
            int attackY0 = (int) (area.height * 0.48);
            int attackW = (area.width - attackX0);
            int attackH = (area.height - attackY0);
            Mat attackRoi = hsv.submat(new Rect(attackX0, attackY0, attackW, attackH));
            ValuePair<Double, Double> bestAttackCentre = null;
            double bestAttackScore = Double.NEGATIVE_INFINITY;
            ArrayList<MatOfPoint> contours = new ArrayList<>();
            try {
                // Red hue wraps around, so two ranges are combined.
                Core.inRange(attackRoi, new Scalar(0, 110, 40), new Scalar(35, 255, 255), maskRed);
                Core.inRange(attackRoi, new Scalar(170, 110, 40), new Scalar(180, 255, 255), maskRed2);
                // Both hue ranges are merged in place into maskRed.
                Core.bitwise_or(maskRed, maskRed2, maskRed);
                // RETR_LIST returns every contour without nesting, so inner and outer outlines are
                // each judged alone.
                Imgproc.findContours(maskRed, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
                for (MatOfPoint contour : contours) {
                    Rect rect = Imgproc.boundingRect(contour);
                    double area2 = Imgproc.contourArea(contour);
                    Point[] points = contour.toArray();
                    // arcLength needs float points, so a float copy is made and released straight
                    // after use.
                    MatOfPoint2f contour2f = new MatOfPoint2f(Arrays.copyOf(points, points.length));
                    double perimeter;
                    try {
                        perimeter = Imgproc.arcLength(contour2f, true);
                    } finally {
                        contour2f.release();
                    }
                    // Size limits scale with the area height: for height 1000, bounding widths
                    // from 35 to 220 px are kept.
                    if (rect.width < area.height * 0.035) continue;
                    if (rect.width > area.height * 0.22) continue;
                    double aspect = (double) rect.width / rect.height;
                    if (aspect < 0.75 || aspect > 1.3) continue;
                    // The contour must fill at least 35% of its bounding box; a zero perimeter is
                    // skipped to avoid dividing by zero below.
                    if (area2 < rect.area() * 0.35 || perimeter <= 0) continue;
                    // 4πA/P² is 1 for a perfect circle and smaller for other shapes; a square
                    // gives π/4, about 0.785, so it also passes the 0.6 limit.
                    double circularity = 4 * Math.PI * area2 / (perimeter * perimeter);
                    if (circularity < 0.6) continue;
                    double centreXInFrame = attackX0 + (rect.x + (rect.width / 2.0));
                    double centreYInFrame = attackY0 + (rect.y + (rect.height / 2.0));
                    if (centreYInFrame < area.height * 0.58) continue;
                    if (centreYInFrame > area.height * 0.9) continue;
                    // Distance from the right edge is measured in units of area height, so the
                    // accepted band of 10% to 34% does not depend on the area's width.
                    double rightFrac = (area.width - centreXInFrame) / area.height;
                    if (!(rightFrac >= 0.10)) continue;
                    if (!(rightFrac <= 0.34)) continue;
                    // Once an attack point is known, candidates whose screen position lies more
                    // than 6% of the rotated height from it are rejected.
                    TimedPoint old = TouchControlDetector.attackControl;
                    if (old != null) {
                        double oldX = screenOffsetX + (area.x + centreXInFrame) * rotatedWidth / originalWidth;
                        double oldY = screenOffsetY + (area.y + centreYInFrame) * rotatedHeight / originalHeight;
                        if (Math.hypot(oldX - old.x, oldY - old.y) > rotatedHeight * 0.06) continue;
                    }
                    double frac_y = centreYInFrame / area.height;
                    double centerPrior = Math.hypot(rightFrac - 0.19, frac_y - 0.78);
                    // Higher is better: circularity minus a penalty for distance from the expected
                    // spot (19% from the right, 78% down). Example: circularity 0.9 exactly there
                    // scores 0.9; 0.1 away it scores 0.87.
                    double score = circularity - centerPrior * 0.3;
                    if (score > bestAttackScore) {
                        bestAttackScore = score;
                        bestAttackCentre = new ValuePair(centreXInFrame, centreYInFrame);
                    }
                }
            } finally {
                attackRoi.release();
                for (MatOfPoint contour : contours) {
                    contour.release();
                }
            }

            // Fallback: look for a bright, reddish circle in the same region.
            if (bestAttackCentre == null) {
                Mat attackRgb = rgb.submat(new Rect(attackX0, attackY0, attackW, attackH));
                try {
                    Mat attackSmooth = new Mat();
                    try {
                        Mat circles = new Mat();
                        try {
                            Imgproc.cvtColor(attackRgb, attackSmooth, Imgproc.COLOR_RGB2GRAY);
                            Imgproc.GaussianBlur(attackSmooth, attackSmooth, new Size(5, 5), 0);
                            // Accumulator resolution 1.2, centres at least 6% of the height apart,
                            // Canny upper threshold 90, accumulator threshold 24, radius 3.5% to
                            // 10% of the height.
                            Imgproc.HoughCircles(attackSmooth, circles, Imgproc.HOUGH_GRADIENT, 1.2, area.height * 0.06, 90, 24, (int) (area.height * 0.035), (int) (area.height * 0.10));
                            // HoughCircles returns one row of (x, y, radius) entries, so the
                            // column count is the number of circles.
                            int circleCount = circles.cols();
                            double bestDiff = Double.POSITIVE_INFINITY;
                            for (int i = 0; i < circleCount; i++) {
                                double[] circleData = circles.get(0, i);
                                if (circleData == null) continue;
                                double centreX = attackX0 + circleData[0];
                                double centreY = attackY0 + circleData[1];
                                double fracY = centreY / area.height;
                                if (!(0.58 <= fracY && fracY <= 0.9)) continue;
                                double rightFrac = (area.width - centreX) / area.height;
                                if (!(0.10 <= rightFrac && rightFrac <= 0.34)) continue;
                                // The colour patch is a square about 70% of the radius wide around
                                // the centre, at least 4 px.
                                int radius = Math.max(2, (int) (circleData[2] * 0.35));
                                Mat patch = rgb.submat(new Rect((int) (centreX - radius), (int) (centreY - radius), radius * 2, radius * 2));
                                try {
                                    double[] mean = Core.mean(patch).val;
                                    // Keeps only reddish patches: red at least 60, at least 82% of
                                    // green and at least 1.25 times blue.
                                    if (mean[0] < 60 || (mean[0] < mean[1] * 0.82) || (mean[0] < mean[2] * 1.25)) continue;
                                } finally {
                                    patch.release();
                                }
                                double old_x, old_y, diff;
                                TimedPoint old = TouchControlDetector.attackControl;
                                if (old != null) {
                                    old_x = screenOffsetX + (area.x + centreX) * rotatedWidth / originalWidth;
                                    old_y = screenOffsetY + (area.y + centreY) * rotatedHeight / originalHeight;
                                    if (Math.hypot(old_x - old.x, old_y - old.y) > rotatedHeight * 0.06) continue;
                                }
                                // Lower is better: distance from the expected spot (19% from the
                                // right, 73% down) plus how far the radius is from 6.5% of the
                                // height.
                                diff = Math.hypot(rightFrac - 0.19, fracY - 0.73) + Math.abs((circleData[2] / area.height) - 0.065);
                                if (diff < bestDiff) {
                                    bestDiff = diff;
                                    bestAttackCentre = new ValuePair(centreX, centreY);
                                }
                            }
                        } finally {
                            circles.release();
                        }
                    } finally {
                        attackSmooth.release();
                    }
                } finally {
                    attackRgb.release();
                }
            }
            // Discards the whole pass if detection was switched off or the area was reset while it
            // ran.
            if (!enabled || areaVersion != version) return;
            if (bestAttackCentre != null) {
                // Suppression only drops the attack result; the joystick search below still runs.
                if (attackSuppressed || nowMs < attackSuppressUntil) {
                    bestAttackCentre = null;
                }
            }
            if (bestAttackCentre != null) {
                TimedPoint old = TouchControlDetector.attackControl;
                double screenX2 = screenOffsetX + (area.x + bestAttackCentre.first) * rotatedWidth / originalWidth;
                double screenY2 = screenOffsetY + (area.y + bestAttackCentre.second) * rotatedHeight / originalHeight;
                TimedPoint now = new TimedPoint(nowMs, screenX2, screenY2);
                TimedPoint oldStart = TouchControlDetector.attackStart;
                // Only accept positions close to the first detected one.
                if (oldStart == null || Math.hypot(oldStart.x - screenX2, oldStart.y - screenY2) <= rotatedHeight * 0.025) {
                    // attackStart is set only once and stays until the next reset, anchoring every
                    // later attack position.
                    if (oldStart == null) TouchControlDetector.attackStart = now;
                    TouchControlDetector.attackControl = now;
                    // Logs only when the point is new or has moved more than 2.5% of the rotated
                    // height.
                    if (old == null || Math.hypot(old.x - screenX2, old.y - screenY2) > rotatedHeight * 0.025) {
                        DebugLog.INSTANCE.log("Controls: attack " + (int) screenX2 + "," + (int) screenY2);
                    }
                }
            }

            // The movement joystick is searched in the lower left part of the game area.
            if (!joystickActive) {
                // Joystick region: the left 33% of the width, in the same vertical band as the
                // attack region.
                int joyX0 = 0;
                int joyY0 = attackY0;
                int joyW = (int) (0.33 * area.width);
                int joyH = attackH;
                Mat joyRgb = rgb.submat(new Rect(joyX0, joyY0, joyW, joyH));
                try {
                    Mat joySmooth = new Mat();
                    try {
                        Mat circles = new Mat();
                        try {
                            Imgproc.cvtColor(joyRgb, joySmooth, Imgproc.COLOR_RGB2GRAY);
                            Imgproc.GaussianBlur(joySmooth, joySmooth, new Size(5, 5), 0);
                            // Smaller circles than for the attack button: centres 4% apart, radius
                            // 1.8% to 9% of the height, accumulator threshold 20.
                            Imgproc.HoughCircles(joySmooth, circles, Imgproc.HOUGH_GRADIENT, 1.2, (area.height * 0.04), 90, 20, (int) (0.018 * area.height), (int) (0.09 * area.height));
                            int circleCount = circles.cols();
                            double bestDiff = Double.POSITIVE_INFINITY;
                            ValuePair<Double, Double> bestJoystickCentre = null;
                            for (int i = 0; i < circleCount; i++) {
                                double[] circleData = circles.get(0, i);
                                if (circleData == null) continue;
                                double centreX = (joyX0 + circleData[0]);
                                double centreY = joyY0 + circleData[1];
                                int radius = Math.max(2, (int) (circleData[2] * 0.3));
                                // Horizontal bounds are also in units of area height: 10% to 50%.
                                if (centreX < area.height * 0.1 || centreX > area.height * 0.5) continue;
                                if (centreY < area.height * 0.68 || centreY > area.height * 0.92) continue;
                                TimedPoint old = TouchControlDetector.movementJoystick;
                                double old_x, old_y, diff;
                                if (old != null) {
                                    old_x = screenOffsetX + (area.x + centreX) * rotatedWidth / originalWidth;
                                    old_y = screenOffsetY + (area.y + centreY) * rotatedHeight / originalHeight;
                                    // Tracking tolerance is wider than for the attack button: 8%
                                    // of the rotated height.
                                    if (Math.hypot(old_x - old.x, old_y - old.y) > rotatedHeight * 0.08) continue;
                                }
                                // The patch is clamped to the area, since the joystick can sit
                                // close to the left or bottom edge.
                                int patchX = (int) (centreX - radius);
                                if (patchX < 0) patchX = 0;
                                int patchY = (int) (centreY - radius);
                                if (patchY < 0) patchY = 0;
                                int patchW = radius * 2, patchH = radius * 2;
                                if (patchX + patchW > area.width) patchW = area.width - patchX;
                                if (patchY + patchH > area.height) patchH = area.height - patchY;
                                Mat patch = rgb.submat(new Rect(patchX, patchY, patchW, patchH));
                                try {
                                    double[] mean = Core.mean(patch).val;
                                    // Keeps only bluish patches: blue at least 40, at least 1.6
                                    // times green and twice red.
                                    if (mean[2] < 40 || mean[2] < mean[1] * 1.6 || mean[2] < mean[0] * 2) continue;
                                } finally {
                                    patch.release();
                                }
                                // Expected centre is 0.284 by 0.76 in units of area height and
                                // expected radius 3.7% of the height; radius error counts twice.
                                diff = (Math.hypot(centreX / area.height - 0.284, centreY / area.height - 0.76)) + (Math.abs((circleData[2] / area.height) - 0.037) * 2.0);
                                if (diff < bestDiff) {
                                    bestDiff = diff;
                                    bestJoystickCentre = new ValuePair(centreX, centreY);
                                }
                            }
                            if (bestJoystickCentre != null) {
                                // Returning here still runs every finally block, so all mats are
                                // released.
                                if (!enabled || areaVersion != version) return;
                                TimedPoint old = TouchControlDetector.movementJoystick;
                                double screenX2 = (screenOffsetX + (area.x + bestJoystickCentre.first) * rotatedWidth / originalWidth);
                                double screenY2 = (screenOffsetY + (area.y + bestJoystickCentre.second) * rotatedHeight / originalHeight);
                                // Unlike the attack point, the joystick has no start anchor and
                                // follows each new best match.
                                TouchControlDetector.movementJoystick = new TimedPoint(nowMs, screenX2, screenY2);
                                if (old == null || Math.hypot(old.x - screenX2, old.y - screenY2) > rotatedHeight * 0.025) {
                                    DebugLog.INSTANCE.log("Controls: joystick " + (int) screenX2 + "," + (int) screenY2 + "; attack " + (attackControl != null ? (int) attackControl.x : null) + "," + (attackControl != null ? (int) attackControl.y : null));
                                }
                            }
                        } finally {
                            circles.release();
                        }
                    } finally {
                        joySmooth.release();
                    }
                } finally {
                    joyRgb.release();
                }
            }
        } finally {
            // roi is only a view, but it is released along with the mats this pass allocated.
            roi.release();
            rgb.release();
            hsv.release();
            maskRed.release();
            maskRed2.release();
            hierarchy.release();
        }
    }

    /**
     * Accepts "movement_joystick" or "attack" and returns the screen position as floats; any other
     * name, a missing point or a stale one gives null.
     */
    public static ValuePair getControl(String controlType) {
        TimedPoint point = null;

        if (controlType.equals("movement_joystick")) {
            point = movementJoystick;
        } else if (controlType.equals("attack")) {
            point = attackControl;
        }

        if (point == null) {
            return null;
        }
        long nowMs = System.currentTimeMillis();
        // Stale positions are dropped unless detection for that control is still active.
        if (nowMs - point.timestamp > 2500
                && !(controlType.equals("movement_joystick") && joystickActive)
                && !(controlType.equals("attack") && enabled)) {
            // Example: an attack point detected 3 s ago returns null while enabled is false but is
            // still returned while enabled is true.
            return null;
        }
        return new ValuePair((float) point.x, (float) point.y);
    }
}
