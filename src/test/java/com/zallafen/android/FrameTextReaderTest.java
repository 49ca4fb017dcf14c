package com.zallafen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zallafen.android.internal.FrameTextReader;
import com.zallafen.android.internal.OcrResult;
import com.zallafen.android.internal.RussianOcrHelper;
import com.zallafen.android.internal.TextNormalizer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The OCR readers on frames with text drawn where the game shows it, read by the host's Tesseract. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTextReaderTest {
    /** White text in a font with Latin and Cyrillic letters (Debian's fonts-dejavu-core). */
    static Paint textPaint(float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.createFromFile("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"));
        paint.setTextSize(size);
        return paint;
    }

    /** A blank 1280x720 canvas, dark blue as the game's menus. */
    static Bitmap screen() {
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(24, 40, 96));
        return bitmap;
    }

    /** The bitmap as a working frame: RGB, as FrameProcessor stores it. */
    static Mat frameOf(Bitmap bitmap) {
        Mat rgba = new Mat();
        Utils.bitmapToMat(bitmap, rgba);
        Mat frame = new Mat();
        Imgproc.cvtColor(rgba, frame, Imgproc.COLOR_RGBA2RGB);
        rgba.release();
        return frame;
    }

    /** A frame with the text drawn with its baseline starting at (x, y). */
    private static Mat frameWithText(String text, int x, int y, int size) {
        Bitmap bitmap = screen();
        new Canvas(bitmap).drawText(text, x, y, textPaint(size));
        return frameOf(bitmap);
    }

    @Test
    public void readNumberReadsTheTrophyCountAndNothingFromAnEmptyRegion() {
        Mat frame = frameWithText("1234", 600, 132, 28);
        assertEquals(Integer.valueOf(1234), FrameTextReader.readNumber(frame, FrameTextReader.TIME_REGION));
        Mat empty = frameWithText("", 600, 132, 28);
        assertNull(FrameTextReader.readNumber(empty, FrameTextReader.TIME_REGION));
    }

    @Test
    public void readTextBlocksGivesLinesThenWordsWithBoxesInFrameCoordinates() {
        Mat frame = frameWithText("SELECT BRAWLER", 700, 440, 32);
        List<OcrResult> results = FrameTextReader.readTextBlocks(frame, new Rect(600, 380, 600, 120), true);
        assertEquals(3, results.size());
        assertEquals("SELECT BRAWLER", results.get(0).text);
        assertEquals("SELECT", results.get(1).text);
        assertEquals("BRAWLER", results.get(2).text);
        // The line starts where it was drawn and sits on its baseline, 32 px letters above it.
        Rect line = results.get(0).box;
        assertTrue(line.toString(), Math.abs(line.x - 702) <= 4 && Math.abs(line.y + line.height - 440) <= 4);
        assertTrue(line.toString(), line.height >= 20 && line.height <= 30 && line.width > 250);
        assertTrue(results.get(2).box.x > results.get(1).box.x + results.get(1).box.width);
    }

    @Test
    public void russianReaderReadsACyrillicWordInFrameCoordinates() {
        Mat frame = frameWithText("ВЫБРАТЬ", 60, 670, 30);
        List<OcrResult> results = RussianOcrHelper.DEFAULT.recognizeRegion(frame, new Rect(0, 595, 335, 120));
        assertEquals(2, results.size());
        assertEquals("выбрать", TextNormalizer.normalizeKey(results.get(0).text));
        Rect box = results.get(0).box;
        assertTrue(box.toString(), Math.abs(box.x - 62) <= 4 && Math.abs(box.y + box.height - 670) <= 4);
    }
}
