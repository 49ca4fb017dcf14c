package com.zallafen.android.internal;

import android.graphics.Bitmap;

import com.google.mlkit.vision.text.internal.zzn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

/** OCR reader for fixed regions of a captured frame. */
public final class FrameTextReader {
    /**
     * One shared recognizer provider serves both recognizeText and readTextBlocks.
     */
    public static final TextRecognizerProvider RECOGNIZER = new TextRecognizerProvider(RecognizerInitializer.INSTANCE);
    /**
     * Rect(x, y, width, height) in frame pixels. readNumber scales x and width to the frame's
     * aspect ratio but never y or height.
     */
    public static final Rect SCORE_REGION = new Rect(270, 14, 110, 44);
    /**
     * readNumber checks for this exact region with equals(), so changing its values also changes
     * which regions take the two-threshold path.
     */
    public static final Rect TIME_REGION = new Rect(590, 100, 110, 40);

    /** OCR one region and parse a number from it; null when nothing legible. The region is
     * shifted and scaled horizontally when the frame's aspect ratio differs from 16:9. */
    public static Integer readNumber(Mat frame, Rect region) {
        double factor;
        Intrinsics.checkNotNullParameter(frame, "frame");
        Intrinsics.checkNotNullParameter(region, "region");
        // The factor is 16:9 divided by the aspect ratio of FrameBuffer, not of the frame passed
        // in. For 2400x1080, 1.778 / 2.222 = 0.8. The result is clamped to [0.5, 1.5]. Portrait or
        // unknown sizes keep 1.0.
        if (FrameBuffer.width > 0 && FrameBuffer.height > 0 && FrameBuffer.width >= FrameBuffer.height) {
            factor = RangesKt.coerceIn(1.7777777777777777d / ((double) FrameBuffer.width / FrameBuffer.height), 0.5d, 1.5d);
        } else {
            factor = 1.0d;
        }
        double centerX = region.x + region.width / 2.0d;
        // Regions centred in the left third keep their distance from the left edge, regions in the
        // right third keep it from the right edge, and the rest scale around the centre. With 1280
        // columns and factor 0.8: SCORE_REGION (centre 325) gives x = 216, and TIME_REGION (centre
        // 645) gives 640 + (590 - 640) * 0.8 = 600.
        double frameWidthTransform = centerX < ((double) frame.cols()) / 3.0d ? region.x * factor : centerX > (((double) frame.cols()) * 2.0d) / 3.0d ? frame.cols() - ((frame.cols() - region.x) * factor) : (frame.cols() / 2.0d) + ((region.x - (frame.cols() / 2.0d)) * factor);
        // The width never drops below 8, which is the smallest region recognizeText accepts.
        Rect rect = new Rect((int) Math.rint(frameWidthTransform), region.y, Math.max(8, (int) Math.rint(region.width * factor)), region.height);
        if (region.equals(TIME_REGION)) {
            Mat roi = frame.submat(rect);
            Mat gray = new Mat();
            Mat mat = new Mat();
            try {
                // Each threshold gives its own OCR read of the same crop.
                Iterable thresholds = CollectionsKt.listOf(new Double[]{Double.valueOf(150.0d), Double.valueOf(185.0d)});
                List numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(thresholds, 10));
                for (Number threshold : (Iterable<Number>) thresholds) {
                    double value = threshold.doubleValue();
                    // Keeps only pixels whose three channels are all at or above the threshold,
                    // giving a mask of the bright text.
                    Core.inRange(roi, new Scalar(value, value, value), new Scalar(255.0d, 255.0d, 255.0d), gray);
                    Imgproc.cvtColor(gray, mat, 8);
                    // The mask is passed whole, so recognizeText applies no further offset.
                    String text = recognizeText(mat, new Rect(0, 0, mat.cols(), mat.rows()));
                    numbers.add(text != null ? LongestNumberParser.parseLongestNumber(text) : null);
                }
                Integer i = (Integer) CollectionUtils.medianOrNull(numbers);
                if (i == null) {
                    return null;
                }
                int median = i.intValue();
                // Only a value that every threshold read the same way is accepted.
                Iterator it = numbers.iterator();
                while (it.hasNext()) {
                    Integer num2 = (Integer) it.next();
                    if (num2 == null || num2.intValue() != median) {
                        return null;
                    }
                }
                return i;
            } finally {
                // The Mats hold native memory, so they are released on every exit, including the
                // early returns above.
                roi.release();
                gray.release();
                mat.release();
            }
        }
        String text = recognizeText(frame, rect);
        if (text == null) {
            return null;
        }
        return LongestNumberParser.parseLongestNumber(text);
    }

    /** Upscales and pads the region clamped to the frame, then returns the recognized text;
     * null when the region is too small or recognition fails. */
    public static String recognizeText(Mat mat, Rect rect) {
        Intrinsics.checkNotNullParameter(mat, "frame");
        // The origin is clamped into the frame first, and width and height are trimmed after. For
        // example, x = 1300 on a 1280-wide frame becomes 1279 with width 1, which is then rejected
        // below.
        Rect rect2 = new Rect(RangesKt.coerceIn(rect.x, 0, mat.cols() - 1), RangesKt.coerceIn(rect.y, 0, mat.rows() - 1), rect.width, rect.height);
        if (rect2.x + rect2.width > mat.cols()) {
            rect2.width = mat.cols() - rect2.x;
        }
        if (rect2.y + rect2.height > mat.rows()) {
            rect2.height = mat.rows() - rect2.y;
        }
        if (rect2.width < 8 || rect2.height < 8) {
            return null;
        }
        Mat roi = mat.submat(rect2);
        Mat mat2 = new Mat();
        Mat mat3 = new Mat();
        Bitmap bitmap = null;
        try {
            // A 4x upscale: the 110x44 score region becomes 440x176.
            Size size = new Size(((double) rect2.width) * 4.0d, ((double) rect2.height) * 4.0d);
            Imgproc.resize(roi, mat2, size, 0.0d, 0.0d, 2);
            // Adds 24 pixels on every side, so 440x176 becomes 488x224.
            Core.copyMakeBorder(mat2, mat3, 24, 24, 24, 24, 1, new Scalar(0.0d));
            bitmap = Bitmap.createBitmap(mat3.cols(), mat3.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat3, bitmap);
            OcrRecognizer recognizer = (OcrRecognizer) RECOGNIZER.get();
            OcrImage image = OcrImage.fromBitmap(bitmap);
            String text = ((TextResult) TaskUtils.await(((zzn) recognizer).I000oL1O(image), TimeUnit.SECONDS)).text;
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            return text;
        } catch (Throwable th) {
            DebugLog.INSTANCE.log("OCR failed: " + th.getClass().getSimpleName() + ": " + th.getMessage());
            return null;
        } finally {
            mat2.release();
            mat3.release();
            roi.release();
            // The bitmap is null if allocation failed, so it is only recycled when it was created.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /** Reads the text lines inside a region, plus the single elements when asked; boxes are
     * returned in frame coordinates. Empty when the region leaves the frame or recognition fails. */
    public static List readTextBlocks(Mat mat, Rect region, boolean includeElements) {
        Intrinsics.checkNotNullParameter(mat, "frame");
        Intrinsics.checkNotNullParameter(region, "region");
        int x = region.x;
        // Unlike recognizeText, nothing is clamped here. Any region that goes past the frame gives
        // an empty list.
        if (x < 0 || region.y < 0 || x + region.width > mat.cols() || region.y + region.height > mat.rows()) {
            return EmptyListHolder.EMPTY;
        }
        Mat roi = mat.submat(region);
        Mat mat2 = new Mat();
        Bitmap bitmap = null;
        try {
            // A 2x upscale. The box mapping below divides by the same factor.
            Size size = new Size(((double) region.width) * 2.0d, ((double) region.height) * 2.0d);
            Imgproc.resize(roi, mat2, size);
            bitmap = Bitmap.createBitmap(mat2.cols(), mat2.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat2, bitmap);
            OcrRecognizer textRecognizer = (OcrRecognizer) RECOGNIZER.get();
            OcrImage inputImage = OcrImage.fromBitmap(bitmap);
            Iterable textBlocks = Collections.unmodifiableList(((TextResult) TaskUtils.await(((zzn) textRecognizer).I000oL1O(inputImage), TimeUnit.SECONDS)).textBlocks);
            Intrinsics.checkNotNullExpressionValue(textBlocks, "getTextBlocks(...)");
            List<TextLine> allLines = new ArrayList<>();
            for (TextBlock textBlock : (Iterable<TextBlock>) textBlocks) {
                List lines;
                // Each block's line list is read while holding that block's monitor.
                synchronized (textBlock) {
                    lines = textBlock.lines;
                }
                Intrinsics.checkNotNullExpressionValue(lines, "getLines(...)");
                CollectionUtils.addAll(allLines, lines);
            }
            // The crop was upscaled 2x, so boxes are halved back into frame coordinates.
            List lineResults = new ArrayList();
            for (TextLine textLine : allLines) {
                OcrResult ocrResult = null;
                android.graphics.Rect rect2 = (android.graphics.Rect) textLine.boundingBox;
                if (rect2 != null) {
                    String textA = (String) textLine.text;
                    String str = textA != null ? textA : "";
                    // Integer halving truncates: left 101 maps to region.x + 50. Width and height
                    // are kept at 1 or more.
                    int i2 = region.x + (rect2.left / 2);
                    int y = region.y + (rect2.top / 2);
                    int max = Math.max(1, rect2.width() / 2);
                    ocrResult = new OcrResult(str, new Rect(i2, y, max, Math.max(1, rect2.height() / 2)));
                }
                if (ocrResult != null) {
                    lineResults.add(ocrResult);
                }
            }
            if (!includeElements) {
                return lineResults;
            }
            List<DetectionRecord> allElements = new ArrayList<>();
            for (TextLine textLine : allLines) {
                List elements;
                synchronized (textLine) {
                    elements = textLine.elements;
                }
                Intrinsics.checkNotNullExpressionValue(elements, "getElements(...)");
                CollectionUtils.addAll(allElements, elements);
            }
            List elementResults = new ArrayList();
            for (DetectionRecord detectionRecord : allElements) {
                OcrResult ocrResult2 = null;
                android.graphics.Rect rect3 = (android.graphics.Rect) detectionRecord.boundingBox;
                if (rect3 != null) {
                    String textA2 = (String) detectionRecord.text;
                    String str2 = textA2 != null ? textA2 : "";
                    int i3 = region.x + (rect3.left / 2);
                    int y2 = region.y + (rect3.top / 2);
                    int max2 = Math.max(1, rect3.width() / 2);
                    ocrResult2 = new OcrResult(str2, new Rect(i3, y2, max2, Math.max(1, rect3.height() / 2)));
                }
                if (ocrResult2 != null) {
                    elementResults.add(ocrResult2);
                }
            }
            // Line results come first, then element results.
            return CollectionUtils.plus(lineResults, elementResults);
        } catch (Exception exc) {
            DebugLog.INSTANCE.log("Text recognition failed: " + exc.getMessage());
            return EmptyListHolder.EMPTY;
        } finally {
            roi.release();
            mat2.release();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
