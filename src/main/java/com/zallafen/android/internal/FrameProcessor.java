/*
 * Turns each landscape screen bitmap into a 1280x720 three-channel image of the game area and
 * publishes it into the shared FrameBuffer statics. process checks the frame size and
 * short-circuits portrait frames. It re-detects the game viewport at most every 400 ms and hands
 * the frame to TouchControlDetector. It then crops, converts and resizes the frame, and under
 * FrameBuffer.lock writes the pixels together with the viewport mapped into buffer coordinates.
 * The three Mats are reused across calls and must be released through close.
 */
package com.zallafen.android.internal;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

/** Image pipeline: viewport detection, resize to 1280x720, copy into FrameBuffer. */
public final class FrameProcessor implements AutoCloseable {
    /**
     * Working Mats reused on every call to avoid reallocating per frame; close releases them.
     */
    public final Mat input = new Mat();
    public final Mat gray = new Mat();
    public final Mat scaled = new Mat();
    /**
     * viewport is the adopted game area in frame pixels, and lastViewport is the most recent
     * detection, kept for the two-in-a-row check.
     */
    public GameViewport viewport;
    public GameViewport lastViewport;
    public long lastDetectMillis;
    /**
     * Joined frame and buffer geometry; a change invalidates viewport detection state.
     */
    public String layoutKey = "";

    public void process(Bitmap bitmap, int frameWidth, int frameHeight, int bufferWidth, int bufferHeight, int bufferX, int bufferY) {
        // frameWidth and frameHeight describe the region of the bitmap in use, so they must be
        // positive and no larger than the bitmap.
        if (!(1 <= frameWidth && frameWidth <= bitmap.getWidth()) || !(1 <= frameHeight && frameHeight <= bitmap.getHeight())) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Portrait frames only mark the buffer stale.
        if (frameWidth < frameHeight) {
            FrameBuffer.portrait = true;
            FrameBuffer.width = bufferWidth;
            FrameBuffer.height = bufferHeight;
            return;
        }
        // Resetting on a new geometry leaves viewport null, so the next detection runs at once and
        // is adopted without confirmation.
        String layoutKey = frameWidth + ":" + frameHeight + ":" + bufferWidth + ":" + bufferHeight + ":" + bufferX + ":" + bufferY;
        if (!Intrinsics.areEqual(this.layoutKey, layoutKey)) {
            this.layoutKey = layoutKey;
            this.viewport = null;
            this.lastViewport = null;
            this.lastDetectMillis = 0L;
        }
        Utils.bitmapToMat(bitmap, this.input);
        long now = SystemClock.elapsedRealtime();
        // Detection runs on the first frame and then at most once per 400 ms; in between, the
        // adopted viewport is reused.
        if (this.viewport == null || now - this.lastDetectMillis >= 400) {
            this.lastDetectMillis = now;
            GameViewport detected = detectViewport(bitmap, frameWidth, frameHeight);
            // A changed viewport is only adopted once it is detected twice in a row.
            if (this.viewport == null || detected.equals(this.lastViewport)) {
                if (!Intrinsics.areEqual(this.viewport, detected)) {
                    DebugLog.INSTANCE.log("Game viewport " + detected.x + "," + detected.y + " " + detected.width + "x" + detected.height + " on " + frameWidth + "x" + frameHeight);
                }
                this.viewport = detected;
            }
            this.lastViewport = detected;
        }
        GameViewport viewport = this.viewport;
        Intrinsics.checkNotNull(viewport);
        TouchControlDetector.processFrame(this.input, frameWidth, frameHeight, bufferWidth, bufferHeight, viewport, bufferX, bufferY);
        // Crops the game area out of the full frame, with rows taken from y and columns from x.
        Mat view = this.input.submat(viewport.y, viewport.y + viewport.height, viewport.x, viewport.x + viewport.width);
        try {
            // Conversion code 1 drops the alpha channel from the four-channel bitmap Mat, leaving
            // three channels that match the CV_8UC3 buffer.
            Imgproc.cvtColor(view, this.gray, 1);
        } finally {
            view.release();
        }
        // Stretches the cropped area to 1280x720 with interpolation mode 3 (area averaging),
        // whatever its aspect ratio.
        Imgproc.resize(this.gray, this.scaled, new Size(1280.0d, 720.0d), 0.0d, 0.0d, 3);
        // Maps the viewport from frame pixels to buffer pixels; for example, a 1920-wide frame on
        // a 1080-wide buffer gives scaleX 0.5625, so viewport x 100 becomes 56 plus bufferX.
        double scaleX = (double) bufferWidth / frameWidth;
        double scaleY = (double) bufferHeight / frameHeight;
        int scaledWidth = MathKt.roundToInt(viewport.width * scaleX);
        int scaledHeight = MathKt.roundToInt(viewport.height * scaleY);
        int scaledX = MathKt.roundToInt(viewport.x * scaleX) + bufferX;
        int scaledY = MathKt.roundToInt(viewport.y * scaleY) + bufferY;
        Intrinsics.checkNotNull(this.scaled, "rgbWork");
        // Pixels and geometry are written in one locked block so readers holding the lock never
        // see a frame paired with stale offsets.
        synchronized (FrameBuffer.lock) {
            Mat frame = FrameBuffer.frame;
            // The shared Mat is reallocated only when missing or of a different size, so it keeps
            // its identity across ordinary frames.
            if (frame == null || frame.rows() != this.scaled.rows() || frame.cols() != this.scaled.cols()) {
                if (frame != null) {
                    frame.release();
                }
                frame = new Mat(this.scaled.rows(), this.scaled.cols(), CvType.CV_8UC3);
                FrameBuffer.frame = frame;
            }
            this.scaled.copyTo(frame);
            // layoutRevision is bumped only when the mapped viewport moves or resizes, letting
            // consumers detect geometry changes.
            if (FrameBuffer.width != scaledWidth || FrameBuffer.height != scaledHeight
                    || FrameBuffer.offsetX != scaledX || FrameBuffer.offsetY != scaledY) {
                FrameBuffer.layoutRevision++;
            }
            FrameBuffer.offsetX = scaledX;
            FrameBuffer.offsetY = scaledY;
            FrameBuffer.width = scaledWidth;
            FrameBuffer.height = scaledHeight;
            FrameBuffer.portrait = false;
            FrameBuffer.lastUpdateMs = System.currentTimeMillis();
            // Monotonic time in seconds, unaffected by wall-clock changes.
            FrameBuffer.time = System.nanoTime() / 1_000_000_000.0d;
            FrameBuffer.sequence++;
        }
    }

    @Override
    public void close() {
        this.input.release();
        this.gray.release();
        this.scaled.release();
    }

    /** Trims symmetric borders; falls back to the full frame when the result is implausible. */
    private static GameViewport detectViewport(Bitmap bitmap, int width, int height) {
        // Border depths per side come from nine sample fractions; each side is kept only if it is
        // at least 3 px and close to its opposite side, and both together stay under half the
        // dimension.
        BoundFunction sampler = new BoundFunction(1, bitmap, false);
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        List<Double> fractions = CollectionsKt.listOf(new Double[]{0.12, 0.2, 0.28, 0.36, 0.44, 0.52, 0.6, 0.68, 0.76});
        int left = ColorMatcher.findMostFrequentIndex(fractions, width, new GridIndexFunction(height, sampler, 0));
        int right = ColorMatcher.findMostFrequentIndex(fractions, width, new GridCellFunction(width, height, sampler, 1));
        int top = ColorMatcher.findMostFrequentIndex(fractions, height, new GridIndexFunction(width, sampler, 1));
        int bottom = ColorMatcher.findMostFrequentIndex(fractions, height, new GridCellFunction(width, height, sampler, 0));
        // For a 1920-wide frame the tolerance is max(4, 48) = 48, so left 100 and right 110 pass
        // (difference 10, sum 210 < 960), while left 2 drops both sides to 0.
        if (left < 3 || right < 3 || Math.abs(left - right) > Math.max(4, width / 40) || left + right >= width / 2) {
            left = 0;
            right = 0;
        }
        if (top < 3 || bottom < 3 || Math.abs(top - bottom) > Math.max(4, height / 40) || top + bottom >= height / 2) {
            bottom = 0;
            top = 0;
        }
        int viewWidth = width - left - right;
        int viewHeight = height - top - bottom;
        // The trimmed area must be at least 160x90 with an aspect ratio between 1.2 and 3.0; for
        // example, 1720x1080 gives about 1.59 and is kept, otherwise the whole frame is used.
        if (viewWidth >= 160 && viewHeight >= 90) {
            double aspect = (double) viewWidth / viewHeight;
            if (1.2d <= aspect && aspect <= 3.0d) {
                return new GameViewport(left, top, viewWidth, viewHeight);
            }
        }
        return new GameViewport(0, 0, width, height);
    }
}
