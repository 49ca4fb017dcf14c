/*
 * Finds screen elements in an OpenCV frame and returns their centers in frame pixels, either by
 * matching PNG template assets or by analysing colors. findEvidence crops a region given as
 * fractions of the frame. It may turn that region into gray or a brightness mask, then tries each
 * template scale until a correlation peak clears the threshold. loadTemplate decodes, converts and
 * resizes each template and caches it by name, scale, color mode and aspect correction. The named
 * finders are fixed parameter sets passed to findEvidence. Cached templates and the shared result
 * matrix stay allocated until close releases them.
 */
package com.zallafen.android.internal;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

public final class EvidenceMatcher implements AutoCloseable {
    public final AssetManager assets;

    /**
     * Keyed by the string built in loadTemplate. The Mats are owned here and released only by
     * close, so callers of loadTemplate must not release them. Each distinct scale factor adds
     * another entry.
     */
    public final HashMap<String, Mat> templateCache;

    /**
     * Reused as the output of every matchTemplate call, so its contents hold only until the next
     * match, and calls on one instance must not overlap.
     */
    public final Mat resultMat;
    /**
     * Name and scale of the last teams-left template found by the sweep in hasTeamsLeft, tried
     * first on later calls; it stays null until that sweep succeeds.
     */
    public ValuePair lastMatch;
    public Rect searchRegion;
    /**
     * Set by updateClickRegion to a 70x24 box centred on a matched point.
     */
    public Rect clickRegion;

    public EvidenceMatcher(AssetManager assetManager) {
        this.assets = assetManager;
        this.templateCache = new HashMap<>();
        this.resultMat = new Mat();
    }

    // Bits of flags: 0x20 checks the brightness of the matched patch, 0x40 clears grayscale, 0x80 tries several
    // scales, 0x100 sets minBrightness to 220, 0x200 thresholds instead of converting to gray, 0x400 ignores scales.
    public static ValuePair findEvidence(EvidenceMatcher matcher, Mat f, String name, double referenceHeight,
            double[] region, double threshold, boolean grayscale, double minBrightness, List scales, int flags) {
        boolean checkBrightness = (flags & 0x20) != 0;
        if ((flags & 0x40) != 0) {
            grayscale = false;
        }
        boolean multiScale = (flags & 0x80) != 0;
        if ((flags & 0x100) != 0) {
            minBrightness = 220.0;
        }
        boolean useThreshold = (flags & 0x200) != 0;
        List scaleList;
        // With 0x400 the passed scales are ignored, and bit 0x80 then picks the default list
        // below.
        if ((flags & 0x400) != 0) {
            scaleList = null;
        } else {
            scaleList = scales;
        }
        // Region holds left, top, right and bottom as fractions; on a 1920x1080 frame, {0.65, 0.0,
        // 0.94, 0.13} gives left 1248, top 0, right 1804, bottom 140.
        int left = (int) (f.cols() * region[0]);
        int top = (int) (f.rows() * region[1]);
        int right = (int) (f.cols() * region[2]);
        int bottom = (int) (f.rows() * region[3]);
        Mat area = f.submat(new Rect(left, top, right - left, bottom - top));
        Mat converted = new Mat();
        try {
            Mat searched = area;
            if (grayscale) {
                if (useThreshold) {
                    // Threshold mode replaces the region with a binary mask of pixels whose every
                    // channel is at least minBrightness, e.g. 220 when 0x100 is set.
                    Core.inRange(area, new Scalar(minBrightness, minBrightness, minBrightness),
                            new Scalar(255.0, 255.0, 255.0), converted);
                } else {
                    // Code 7 is OpenCV's RGB-to-gray conversion.
                    Imgproc.cvtColor(area, converted, 7);
                }
                searched = converted;
            }
            if (scaleList == null) {
                if (multiScale) {
                    // Scales are tried nearest to 1.0 first, so the first scale that passes wins.
                    scaleList = CollectionsKt.listOf(new Double[]{1.0, 0.94, 1.06, 0.88, 1.12});
                } else {
                    scaleList = CollectionsKt.listOf(1.0);
                }
            }
            for (Number value : (List<Number>) scaleList) {
                double doubleValue = value.doubleValue();
                // Template scale is frame height over reference height times the trial scale; a
                // 1440-row frame with reference 720 at scale 1.06 gives 2.12.
                Mat template = matcher.loadTemplate(name, f.rows() / referenceHeight * doubleValue, grayscale);
                // matchTemplate needs a template no larger than the image, so oversized scales are
                // skipped instead of failing.
                if (template.rows() > searched.rows() || template.cols() > searched.cols()) {
                    continue;
                }
                Mat result = matcher.resultMat;
                // Method 5 is the normalized correlation coefficient, so maxVal is compared with
                // threshold on a scale topping out at 1.0.
                Imgproc.matchTemplate(searched, template, result, 5);
                Core.MinMaxLocResult minMax = Core.minMaxLoc(result);
                // Non-finite peaks are skipped rather than compared.
                if (Double.isInfinite(minMax.maxVal) || Double.isNaN(minMax.maxVal)) {
                    continue;
                }
                if (minMax.maxVal < threshold) {
                    continue;
                }
                if (checkBrightness) {
                    // Rejects matches whose patch has too few bright pixels.
                    Point maxLoc = minMax.maxLoc;
                    // The patch is cut from the unconverted region, so brightness is measured on
                    // the original channels even when matching used gray or a mask.
                    Mat patch = area.submat(new Rect((int) maxLoc.x, (int) maxLoc.y, template.cols(), template.rows()));
                    Mat mask = new Mat();
                    double level = grayscale ? 235.0 : 190.0;
                    double ratio;
                    try {
                        Core.inRange(patch, new Scalar(level, level, level), new Scalar(255.0, 255.0, 255.0), mask);
                        double brightCount = Core.countNonZero(mask);
                        ratio = brightCount / patch.total();
                    } finally {
                        patch.release();
                        mask.release();
                    }
                    // For a 40x20 template, 800 pixels, at least 56 must be bright.
                    if (ratio < 0.07) {
                        continue;
                    }
                }
                // Match location is relative to the cropped region, so the region offset maps it
                // back to frame coordinates.
                double x = left + minMax.maxLoc.x;
                double y = top + minMax.maxLoc.y;
                // Returns the template centre; with left 100, maxLoc.x 30 and a 40-wide template,
                // x is 150.
                return new ValuePair(template.cols() / 2.0 + x, template.rows() / 2.0 + y);
            }
            // Null when every scale was skipped or fell below the threshold.
            return null;
        } finally {
            area.release();
            converted.release();
        }
    }

    /**
     * Samples a 3x3 grid at 46/52/58% of rows and 40/50/60% of columns and keeps mid-tone grayish
     * pixels. It returns true when some kept sample has at least five kept samples, itself
     * included, within 24 on every channel.
     */
    public static boolean hasPanelColors(Mat f) {
        final ArrayList<double[]> list = new ArrayList<double[]>();
        for (final Number value : (List<? extends Number>) CollectionsKt.listOf(new Double[] { 0.46, 0.52, 0.58 })) {
            final double doubleValue = value.doubleValue();
            sampling:
            for (final Number value2 : (List<? extends Number>) CollectionsKt.listOf(new Double[] { 0.4, 0.5, 0.6 })) {
                final double doubleValue2 = value2.doubleValue();
                // Mat.get returns null outside the image; samples with fewer than three channels
                // are also skipped.
                final double[] value3 = f.get((int)(f.rows() * doubleValue), (int)(f.cols() * doubleValue2));
                if (value3 == null || value3.length < 3) {
                    continue;
                }
                // Skips pixels that are too dark or too bright.
                for (final Object channel : ArraysKt.toList(value3)) {
                    final double doubleValue3 = ((Number) channel).doubleValue();
                    if (!(25.0 <= doubleValue3) || !(doubleValue3 <= 235.0)) {
                        continue sampling;
                    }
                }
                final Double max = ListUtils.max(ArraysKt.toList(value3));
                final double maxValue = max;
                final Double min = ListUtils.min(ArraysKt.toList(value3));
                // Keeps only grayish pixels.
                if (maxValue - min < 55.0) {
                    list.add(value3);
                }
            }
        }
        // The inner pass compares each sample with all kept samples, itself included, so a lone
        // sample counts 1.
        for (final double[] array : list) {
            int similar = 0;
            others:
            for (final double[] array2 : list) {
                final IntProgression channels = new IntRange(0, 2, 1);
                final IntRangeIterator channelIterator = (IntRangeIterator) channels.iterator();
                while (channelIterator.hasMore) {
                    final int channel = channelIterator.nextInt();
                    if (!(Math.abs(array[channel] - array2[channel]) < 24.0)) {
                        continue others;
                    }
                }
                similar++;
            }
            // At least five samples of a similar color are needed.
            if (similar >= 5) {
                return true;
            }
        }
        return false;
    }

    public static double colorRatio(final Mat f, final Scalar scalar, final Scalar scalar2) {
        final Mat mat = new Mat();
        final Mat mat2 = new Mat();
        double count;
        long total;
        try {
            // Code 41 converts RGB to HSV, so both bounds are HSV values.
            Imgproc.cvtColor(f, mat, 41);
            Core.inRange(mat, scalar, scalar2, mat2);
            count = Core.countNonZero(mat2);
            total = f.total();
        }
        finally {
            mat.release();
            mat2.release();
        }
        // Fraction from 0 to 1 of pixels inside the bounds; an empty Mat gives 0.0/0, which is
        // NaN.
        return count / total;
    }

    public static final void updateClickRegion(EvidenceMatcher matcher, ValuePair point) {
        // For point (500, 300) the box is x 465, y 288, 70 wide, 24 high.
        matcher.clickRegion = new Rect((int) (((Number) point.first).doubleValue() - 35),
                (int) (((Number) point.second).doubleValue() - 12), 70, 24);
    }

    // Looks for a yellow button with white content in the bottom-right corner.
    public static ValuePair findYellowButton(Mat f) {
        int left = (int) (f.cols() * 0.7);
        int top = (int) (f.rows() * 0.84);
        // Only the lowest 16% of rows and rightmost 30% of columns are searched.
        Mat area = f.submat(new Rect(left, top, f.cols() - left, f.rows() - top));
        Mat hsv = new Mat();
        Mat mask = new Mat();
        Mat labels = new Mat();
        Mat stats = new Mat();
        Mat centroids = new Mat();
        try {
            Imgproc.cvtColor(area, hsv, 41);
            // OpenCV hue runs 0 to 179, so 18 to 38 selects yellowish hues; saturation at least
            // 130 and value at least 160 drop pale or dark pixels.
            Core.inRange(hsv, new Scalar(18.0, 130.0, 160.0), new Scalar(38.0, 255.0, 255.0), mask);
            // Label 0 is the background, so components start at 1 and count includes the
            // background.
            int count = Imgproc.connectedComponentsWithStats(mask, labels, stats, centroids);
            for (int label = 1; label < count; label++) {
                // Stats columns hold left, top, width, height and pixel area of each component.
                int x = (int) stats.get(label, 0)[0];
                int y = (int) stats.get(label, 1)[0];
                int width = (int) stats.get(label, 2)[0];
                int height = (int) stats.get(label, 3)[0];
                double size = stats.get(label, 4)[0];
                double w = width;
                if (w < f.cols() * 0.12) {
                    continue;
                }
                double h = height;
                // Keeps blobs 12-30% of frame width and 5.5-16% of frame height that fill at least
                // 40% of their bounding box.
                if (h < f.rows() * 0.055 || size < width * height * 0.4 || w > f.cols() * 0.3 || h > f.rows() * 0.16) {
                    continue;
                }
                Mat patch = area.submat(new Rect(x, y, width, height));
                Mat white = new Mat();
                double whiteRatio;
                try {
                    // White means every channel at least 180 in the RGB patch; at least 1.5% of
                    // the box must be white.
                    Core.inRange(patch, new Scalar(180.0, 180.0, 180.0), new Scalar(255.0, 255.0, 255.0), white);
                    double whiteCount = Core.countNonZero(white);
                    whiteRatio = whiteCount / patch.total();
                } finally {
                    patch.release();
                    white.release();
                }
                if (whiteRatio < 0.015) {
                    continue;
                }
                // Returns the centre of the first qualifying component in label order, in frame
                // coordinates.
                return new ValuePair(w / 2.0 + (left + x), h / 2.0 + (top + y));
            }
            return null;
        } finally {
            area.release();
            hsv.release();
            mask.release();
            labels.release();
            stats.release();
            centroids.release();
        }
    }

    public final ValuePair findBrawlerSearch(Mat f) {
        // Flags 1920 force a 220 brightness mask, the five default scales and single ignoring of
        // the passed scales.
        return findEvidence(this, f, "brawler_search", 1080.0, new double[] { 0.65, 0.0, 0.94, 0.13 }, 0.86, true, 0.0, null, 1920);
    }

    public final boolean hasTeamsLeft(Mat f, final boolean quick) {
        final double[] array = { 0.0, 0.0, 0.3, 0.12 };
        final ValuePair valuePair = lastMatch;
        // Flags 416 turn on the brightness check and keep the cached scale; gray conversion is
        // used because threshold mode is off.
        if (valuePair != null && findEvidence(this, f, (String) valuePair.first, 720.0, array, 0.86, true, 0.0,
                CollectionsKt.listOf(((Number) valuePair.second).doubleValue()), 416) != null) {
            return true;
        }
        if (quick) {
            // Flags 1568 use a 185 brightness mask at scale 1.0 with the brightness check; this
            // path never updates lastMatch.
            return findEvidence(this, f, "teams_left_live", 720.0, array, 0.86, true, 185.0, null, 1568) != null
                    || findEvidence(this, f, "teams_left_ru_live", 720.0, array, 0.86, true, 185.0, null, 1568) != null;
        }
        // Flags 1696 add the five default scales; the third template uses 2016, which matches in
        // color at default scales against a 270-row reference.
        if (findEvidence(this, f, "teams_left_live", 720.0, array, 0.86, true, 185.0, null, 1696) != null
                || findEvidence(this, f, "teams_left_ru_live", 720.0, array, 0.86, true, 185.0, null, 1696) != null
                || findEvidence(this, f, "screen_evidence_teams_left", 270.0, array, 0.83, false, 0.0, null, 2016) != null) {
            return true;
        }
        // Sweeps both templates over five scales in gray mode; the first hit is stored in
        // lastMatch so later calls try it first.
        for (final String name : (List<String>) CollectionsKt.listOf(new String[] { "teams_left_live", "teams_left_ru_live" })) {
            for (final Number value : (List<? extends Number>) CollectionsKt.listOf(new Double[] { 0.98, 1.02, 0.96, 1.04, 1.0 })) {
                final double doubleValue = value.doubleValue();
                if (findEvidence(this, f, name, 720.0, array, 0.86, true, 0.0, CollectionsKt.listOf(doubleValue), 416) != null) {
                    this.lastMatch = new ValuePair(name, doubleValue);
                    return true;
                }
            }
        }
        return false;
    }

    public final ValuePair findRewardsClose(Mat f) {
        // Flags 1856 match in color at scale 1.0 only.
        return findEvidence(this, f, "id_rewards_close", 720.0, new double[] { 0.07, 0.0, 0.19, 0.14 }, 0.95, false, 0.0, null, 1856);
    }

    public final boolean hasBattlePerceptionCaption(Mat f) {
        // Flags 1792 keep grayscale but switch to a 220 brightness mask at scale 1.0.
        return findEvidence(this, f, "battle_perception_caption", 720.0, new double[] { 0.28, 0.22, 0.72, 0.53 }, 0.72, true, 0.0, null, 1792) != null;
    }

    public final ValuePair findTeamPanelClose(Mat f) {
        // The close button is searched only after the panel heading is found.
        if (findEvidence(this, f, "team_panel_heading", 247.0, new double[] { 0.46, 0.0, 0.8, 0.1 }, 0.85, false, 0.0, null, 1856) == null) {
            return null;
        }
        return findEvidence(this, f, "team_panel_close", 247.0, new double[] { 0.88, 0.0, 1.0, 0.13 }, 0.8, false, 0.0, null, 1856);
    }

    public final Mat loadTemplate(String name, final double n, final boolean b) {
        try {
            double clamp;
            // Corrects the template width for screens whose aspect ratio differs from 16:9.
            if (FrameBuffer.width > 0 && FrameBuffer.height > 0 && FrameBuffer.width >= FrameBuffer.height) {
                clamp = RangesKt.coerceIn(1.7777777777777777 / ((double) FrameBuffer.width / FrameBuffer.height), 0.5, 1.5);
            }
            else {
                clamp = 1.0;
            }
            // The key holds every input that changes the resulting pixels, so different scales or
            // modes never share a Mat.
            final String key = name + ":" + n + ":" + b + ":" + clamp;
            Mat cached = this.templateCache.get(key);
            if (cached == null) {
                final Mat mat = new Mat();
                final Mat mat2 = new Mat();
                final Mat mat3 = new Mat();
                final InputStream inputStream = this.assets.open("templates/evidence/" + name + ".png");
                Bitmap decodeStream;
                try {
                    decodeStream = BitmapFactory.decodeStream(inputStream);
                }
                catch (Throwable e) {
                    // Closes the stream and attaches any close failure to the decode error before
                    // rethrowing.
                    CloseableKt.closeFinally(inputStream, e);
                    throw e;
                }
                CloseableKt.closeFinally(inputStream, null);
                try {
                    Utils.bitmapToMat(decodeStream, mat);
                    // bitmapToMat yields RGBA; code 11 converts it to gray and code 1 drops alpha
                    // to RGB.
                    Imgproc.cvtColor(mat, mat2, b ? 11 : 1);
                    final double rint = Math.rint(mat2.cols() * n * clamp);
                    final double rint2 = Math.rint(mat2.rows() * n);
                    // Each side is at least 2 pixels, so very small scale factors still give a
                    // usable template.
                    final Size size = new Size(Math.max(2.0, rint), Math.max(2.0, rint2));
                    Imgproc.resize(mat2, mat3, size);
                }
                finally {
                    // Only the intermediates are freed; the resized Mat is kept for the cache.
                    decodeStream.recycle();
                    mat.release();
                    mat2.release();
                }
                this.templateCache.put(key, mat3);
                cached = mat3;
            }
            return cached;
        }
        catch (Throwable e) {
            // Asset and decode failures leave as unchecked throws, so loadTemplate declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        final HashMap<String, Mat> templateCache = this.templateCache;
        // Releases every cached template before clearing the map, then the shared result matrix.
        for (final Mat mat : templateCache.values()) {
            mat.release();
        }
        templateCache.clear();
        this.resultMat.release();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T appears only in the throws clause, so Java infers RuntimeException at the call site;
        // the erased cast rethrows the original exception unchanged.
        throw (T) thrown;
    }
}
