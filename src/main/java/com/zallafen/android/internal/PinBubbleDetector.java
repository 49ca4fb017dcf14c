/*
 * Finds a pin bubble on a frame in two stages. First a grey template from an asset is matched at
 * three scales in the right part of the frame; then the match is confirmed with findBubbles, which
 * looks for at least three bright, roughly square blobs. detect keeps timing state across calls:
 * nextScanTime throttles template scans with random delays, and lastFoundTime marks a match
 * awaiting confirmation. hitStreak and lastPoint require the rightmost blob to stay within 15
 * pixels on two consecutive frames. The template is decoded on the first scan and released by
 * close.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public final class PinBubbleDetector implements AutoCloseable {
    public final Context context;

    public final Mat template;

    /**
     * Time of the last template match, in the same units as now; 0 means no match is awaiting
     * confirmation.
     */
    public double lastFoundTime;
    /**
     * 0 means no scan is scheduled yet; the first detect call sets it to between 75 and 120 after
     * now.
     */
    public double nextScanTime;
    public Point3 foundPoint;
    public Point3 lastPoint;
    /**
     * Count of consecutive frames in which the rightmost blob stayed within 15 pixels of the
     * previous one.
     */
    public int hitStreak;

    public PinBubbleDetector(Context context) {
        Intrinsics.checkNotNull(context, "context");
        this.context = context;
        this.template = new Mat();
    }

    /**
     * now is compared with fixed offsets such as 2, 15, 20 and 75, so every timing field shares
     * its units.
     */
    public final Point3 detect(Mat frame, double now, boolean detectBubble, boolean needConfirm) throws IOException {
        Intrinsics.checkNotNull(frame, "frame");
        if (this.nextScanTime == 0.0) {
            this.nextScanTime = Random.Default.nextDouble(45.0) + (75 + now);
        }
        // With confirmation or bubble detection off, foundPoint is returned only if a match is
        // pending and findBubbles sees blobs. All confirmation state is cleared, and the next scan
        // is pushed to at least 20 after now.
        if (!needConfirm || !detectBubble) {
            Point3 result = lastFoundTime > 0.0 && !findBubbles(frame).isEmpty() ? foundPoint : null;
            lastFoundTime = 0.0;
            hitStreak = 0;
            lastPoint = null;
            nextScanTime = Math.max(this.nextScanTime, now + 20);
            return result;
        }
        if (lastFoundTime > 0.0) {
            // A bubble was matched recently: confirm it with the bright-blob detector
            if (now - lastFoundTime > 2.0) {
                lastFoundTime = 0.0;
                hitStreak = 0;
                return !findBubbles(frame).isEmpty() ? foundPoint : null;
            } else {
                List points = findBubbles(frame);
                Point3 rightmost = null;
                // Sorting by descending x puts the rightmost blob first.
                Comparator<Object> cmp = Comparator.comparingDouble((Object point) -> ((Point3) point).x).reversed();

                List sorted = ListUtils.sorted(points, new SortComparator(cmp, 2));
                if (!sorted.isEmpty()) rightmost = (Point3) sorted.get(0);
                if (rightmost == null) return null;
                // For example, a previous blob at (500,200) and a new one at (508,206) are 10
                // apart, under 15, so the streak grows; a new blob at (530,200) resets it to 1.
                if (lastPoint != null && Math.hypot(rightmost.x - lastPoint.x, rightmost.y - lastPoint.y) < 15.0) {
                    hitStreak++;
                } else {
                    hitStreak = 1;
                }
                lastPoint = rightmost;
                // Two consecutive close hits confirm the result and clear the pending match; the
                // returned point is the blob centre, not the template centre.
                if (hitStreak >= 2) {
                    lastFoundTime = 0.0;
                    hitStreak = 0;
                    return rightmost;
                }
                return null;
            }
        }
        // Between scans nothing is matched and null is returned.
        if (now < nextScanTime) {
            return null;
        }
        if (template.empty()) {
            // The template loads only while it is empty. If decoding yields null, it stays empty,
            // no matching happens, and the scan below counts as a miss.
            InputStream is = context.getAssets().open("templates/pin-bubble.png");
            Throwable thrown = null;
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Throwable t) {
                thrown = t;
                throw t;
            } finally {
                // closeFinally closes the stream whether or not decoding threw.
                CloseableKt.closeFinally(is, thrown);
            }
            if (bitmap != null) {
                Mat bgr = new Mat();
                try {
                    Utils.bitmapToMat(bitmap, bgr);
                    Imgproc.cvtColor(bgr, template, 11);
                } finally {
                    // The temporary Mat and the bitmap are freed even if conversion throws; only
                    // template keeps the converted pixels.
                    bgr.release();
                    bitmap.recycle();
                }
            }
        }
        Point bestPoint = null;
        if (!template.empty()) {
            int width = frame.cols(), height = frame.rows();
            // The region starts at 73% of the width and 25% of the height and spans 26% by 38%;
            // for a 1280x720 frame that is x 934, y 180, 332 wide and 273 tall.
            Rect region = new Rect((int) (0.73 * width), (int) (0.25 * height), (int) (width * 0.26), (int) (height * 0.38));
            Mat roi = frame.submat(region);
            Mat gray = new Mat(), scaled = new Mat(), result = new Mat();
            try {
                Imgproc.cvtColor(roi, gray, 7);
                // Template width follows the screen aspect relative to 1280x720
                double resToScreen = 1.0;
                if (FrameBuffer.width > 0 && FrameBuffer.height > 0) {
                    double scale = FrameBuffer.height / 720.0;
                    // For example, a 2400x1080 buffer gives scale 1.5 and resToScreen
                    // 1280/2400*1.5 = 0.8, which shrinks only the template width.
                    resToScreen = 1280.0 / FrameBuffer.width * scale;
                }
                // 0.78 is the minimum score; a scale replaces bestPoint only if it beats both this
                // and the earlier scales.
                double bestScore = 0.78;
                List scaleList = CollectionsKt.listOf(0.85, 1.0, 1.15);
                Iterator scaleIt = scaleList.iterator();
                while (scaleIt.hasNext()) {
                    double s = ((Number) scaleIt.next()).doubleValue();
                    int w = (int) (template.cols() * resToScreen * s);
                    if (w < 16) w = 16;
                    int h = (int) (template.rows() * s);
                    if (h < 16) h = 16;
                    // Sizes are clamped to at least 16, and a scale is skipped unless the template
                    // is strictly smaller than the grey region.
                    if (w >= gray.cols() || h >= gray.rows()) continue;
                    Size dsize = new Size(w, h);
                    Imgproc.resize(template, scaled, dsize);
                    Imgproc.matchTemplate(gray, scaled, result, 5);
                    Core.MinMaxLocResult mmr = Core.minMaxLoc(result);
                    if (mmr.maxVal > bestScore) {
                        bestScore = mmr.maxVal;
                        // The top-left of the best match is turned into a centre in full-frame
                        // coordinates by adding the region origin and half the template size.
                        bestPoint = new Point(region.x + mmr.maxLoc.x + w / 2, region.y + mmr.maxLoc.y + h / 2);
                    }
                }
            } finally {
                // The native Mats are released in finally, so a failed match does not leave them
                // allocated.
                List matsToRelease = CollectionsKt.listOf(roi, gray, scaled, result);
                Iterator matIt = matsToRelease.iterator();
                while (matIt.hasNext()) {
                    Mat m = (Mat) matIt.next();
                    m.release();
                }
            }
        }
        if (bestPoint == null) {
            // A miss retries 15 later.
            nextScanTime = now + 15;
            return null;
        }
        foundPoint = new Point3(bestPoint.x, bestPoint.y);
        lastFoundTime = now;
        // A match schedules the next scan 75 to 150 later and starts confirmation fresh.
        nextScanTime = Random.Default.nextDouble(75.0) + (75 + now);
        lastPoint = null;
        hitStreak = 0;
        return foundPoint;
    }

    @Override
    public final void close() {
        template.release();
    }

    /**
     * Looks from 70% to 98% across and 15% to 58% down the frame for near-white areas where every
     * channel is 205 or more. Contours are kept if their box is 35 to 100 wide and 30 to 85 tall,
     * with width/height between 0.8 and 1.8 and over 35% of the box filled. The result holds blob
     * centres in frame coordinates.
     */
    public static List findBubbles(Mat frame) {
        Intrinsics.checkNotNull(frame, "frame");
        Rect region = new Rect((int) (frame.cols() * 0.7), (int) (frame.rows() * 0.15), (int) (frame.cols() * 0.28), (int) (frame.rows() * 0.43));
        Mat roi = frame.submat(region);
        Mat thresh = new Mat(), hierarchy = new Mat();
        List contours = new ArrayList();
        try {
            Core.inRange(roi, new Scalar(205, 205, 205), new Scalar(255, 255, 255), thresh);
            Imgproc.findContours(thresh, contours, hierarchy, 0, 2);
            List result = new ArrayList();
            Iterator contourIt = contours.iterator();
            while (contourIt.hasNext()) {
                MatOfPoint c = (MatOfPoint) contourIt.next();
                Rect bbox = Imgproc.boundingRect(c);
                Point3 hit = null;
                if (bbox.width >= 35 && bbox.width < 101 && bbox.height >= 30 && bbox.height < 86) {
                    double ratio = bbox.width / (double) bbox.height;
                    if (ratio >= 0.8 && ratio <= 1.8) {
                        double area = Imgproc.contourArea(c);
                        // For example, a 50x40 box has an area of 2000, so the contour must cover
                        // more than 700; its ratio of 1.25 also passes.
                        if (area > bbox.area() * 0.35) {
                            hit = new Point3(region.x + bbox.x + bbox.width / 2.0,
                                    region.y + bbox.y + bbox.height / 2.0);
                        }
                    }
                }
                if (hit != null) {
                    result.add(hit);
                }
            }
            // Fewer than three candidates counts as no bubbles at all.
            return result.size() >= 3 ? result : EmptyList.INSTANCE;
        } finally {
            Iterator releaseIt = contours.iterator();
            while (releaseIt.hasNext()) {
                MatOfPoint c = (MatOfPoint) releaseIt.next();
                c.release();
            }
            List matsToRelease = CollectionsKt.listOf(roi, thresh, hierarchy);
            Iterator matIt = matsToRelease.iterator();
            while (matIt.hasNext()) {
                Mat m = (Mat) matIt.next();
                m.release();
            }
        }
    }
}
