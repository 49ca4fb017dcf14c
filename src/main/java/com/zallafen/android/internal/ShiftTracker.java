/*
 * Tracks cumulative image shift between consecutive frames and answers how far the view has moved
 * since an earlier time. track must be called once per frame with increasing timestamps in
 * seconds. It phase-correlates a grayscale region of each frame against the previous one, adds
 * accepted shifts to offset, and records time and offset samples covering the last 4 seconds.
 * offsetAt looks these samples up to return the shift since a given time.
 */
package com.zallafen.android.internal;

import java.util.Iterator;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/** Estimates and holds camera shift between frames by phase correlation on a downscaled region. */
public final class ShiftTracker implements AutoCloseable {
    private static final double MAX_SHIFT_TIME_GAP = 0.65;
    private static final double OFFSET_HOLD_SECONDS = 4.0;
    private static final double OFFSET_MATCH_TOLERANCE = 0.3;
    private static final int DOWNSCALE_WIDTH = 160;
    private static final int DOWNSCALE_HEIGHT = 90;
    private static final int SKY_HEIGHT = 57;

    /**
     * Reused working Mats; previousFrame is empty until the first frame after a reset, so that
     * frame yields no shift.
     */
    public final Mat resized = new Mat();
    public final Mat gray = new Mat();
    public final Mat floatFrame = new Mat();
    public final Mat previousFrame = new Mat();
    public final Mat window = new Mat();
    public final ArrayDeque history = new ArrayDeque();
    public double lastTime;
    public Point3 offset = new Point3(0.0d, 0.0d);

    public Point3 track(Mat frame, double time) {
        Intrinsics.checkNotNull(frame, "frame");
        // Start over on invalid, non-increasing or too widely spaced timestamps.
        if (Double.isInfinite(time) || Double.isNaN(time) || time <= this.lastTime || time - this.lastTime > MAX_SHIFT_TIME_GAP) {
            this.lastTime = 0.0d;
            this.history.clear();
            this.offset = new Point3(0.0d, 0.0d);
            this.previousFrame.release();
        }
        Imgproc.resize(frame, this.resized, new Size(160.0d, 90.0d), 0.0d, 0.0d, 3);
        Imgproc.cvtColor(this.resized, this.gray, 7);
        // Takes a 108x57 window, columns 28 to 135 and rows 12 to 68, of the 160x90 grayscale
        // image, then converts it to 32-bit float (type 5) for phase correlation.
        Mat sky = this.gray.submat(new Rect(28, 12, 108, SKY_HEIGHT));
        try {
            sky.convertTo(this.floatFrame, 5);
        } finally {
            sky.release();
        }
        // The Hanning window is built once, since every float frame has the same 108x57 size.
        if (this.window.empty()) {
            Imgproc.createHanningWindow(this.window, this.floatFrame.size(), 5);
        }
        Point3 result = null;
        if (!this.previousFrame.empty()) {
            double[] response = new double[1];
            Point shift = Imgproc.phaseCorrelate(this.previousFrame, this.floatFrame, this.window, response);
            // A shift is accepted only when the correlation peak is at least 0.5 and the shift is
            // under 12 downscaled pixels; otherwise accumulation restarts from zero.
            if (response[0] >= 0.5d && Math.hypot(shift.x, shift.y) < 12.0d) {
                // Scales the shift back to frame pixels; for example, a 2-pixel shift on a
                // 1280-wide frame becomes 2 * 1280 / 160 = 16.
                double dx = (shift.x * frame.cols()) / DOWNSCALE_WIDTH;
                double dy = (shift.y * frame.rows()) / DOWNSCALE_HEIGHT;
                Point3 current = this.offset;
                result = new Point3(dx, dy);
                this.offset = new Point3(current.x + dx, current.y + dy);
            } else {
                this.history.clear();
                this.offset = new Point3(0.0d, 0.0d);
            }
        }
        this.floatFrame.copyTo(this.previousFrame);
        this.lastTime = time;
        this.history.addLast(new OffsetSample(time, this.offset));
        // Drops samples older than 4 seconds relative to the newest one.
        while (!this.history.isEmpty() && time - ((OffsetSample) this.history.first()).time > OFFSET_HOLD_SECONDS) {
            this.history.removeFirst();
        }
        return result;
    }

    public Point3 offsetAt(double time) {
        OffsetSample closest = null;
        for (Object item : this.history) {
            OffsetSample sample = (OffsetSample) item;
            // The strict comparison keeps the earlier sample when two are equally close.
            if (closest == null
                    || Double.compare(Math.abs(closest.time - time), Math.abs(sample.time - time)) > 0) {
                closest = sample;
            }
        }
        if (closest == null) {
            return null;
        }
        // Returns null when no sample lies within 0.3 s of the requested time; otherwise the
        // result is the offset accumulated since that sample.
        if (Math.abs(closest.time - time) > OFFSET_MATCH_TOLERANCE) {
            return null;
        }
        Point3 current = this.offset;
        return new Point3(current.x - closest.offset.x, current.y - closest.offset.y);
    }

    @Override // java.lang.AutoCloseable
    public void close() {
        Iterator<Mat> it = CollectionsKt.listOf(new Mat[]{this.resized, this.gray, this.floatFrame, this.previousFrame, this.window}).iterator();
        while (it.hasNext()) {
            it.next().release();
        }
    }
}
