package com.zallafen.android.internal;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import kotlin.collections.EmptyList;

/**
 * Reads Cyrillic text (the "бойцы" title, card names, "выбрать") in a frame region with Tesseract's
 * Russian data. The engine is created on first use and shared; DEFAULT is also the lock under which
 * BrawlerSelector.stop frees it.
 */
public final class RussianOcrHelper {
    public static final RussianOcrHelper DEFAULT = new RussianOcrHelper();
    public static TessBaseAPI tessApi;

    /**
     * Lines, then words, found in the region, with boxes in frame coordinates. Empty when the region
     * leaves the frame, nothing is read or the engine is unavailable.
     */
    public final List recognizeRegion(Mat frame, Rect region) {
        if (region.x < 0 || region.y < 0 || region.x + region.width > frame.cols() || region.y + region.height > frame.rows()) {
            return EmptyList.INSTANCE;
        }
        synchronized (DEFAULT) {
            Mat roi = frame.submat(region);
            Mat scaled = new Mat();
            try {
                if (tessApi == null) {
                    TessBaseAPI api = new TessBaseAPI();
                    // The language data is looked for in the app's files/tessdata.
                    if (!api.init(CrashReporter2.appContext.getFilesDir().getPath(), "rus")) {
                        api.recycle();
                        return EmptyList.INSTANCE;
                    }
                    api.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SPARSE_TEXT);
                    tessApi = api;
                }
                // A 2x upscale, as for the Latin reader; boxes are halved back below.
                Imgproc.resize(roi, scaled, new Size(region.width * 2.0, region.height * 2.0));
                int channels = scaled.channels();
                byte[] pixels = new byte[(int) scaled.total() * channels];
                scaled.get(0, 0, pixels);
                tessApi.setImage(pixels, scaled.cols(), scaled.rows(), channels, scaled.cols() * channels);
                // Recognition runs here; the iterator below walks its result.
                tessApi.getUTF8Text();
                List lines = new ArrayList();
                List words = new ArrayList();
                ResultIterator iterator = tessApi.getResultIterator();
                if (iterator != null) {
                    try {
                        do {
                            if (iterator.isAtBeginningOf(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE)) {
                                addResult(lines, iterator, TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE, region);
                            }
                            addResult(words, iterator, TessBaseAPI.PageIteratorLevel.RIL_WORD, region);
                        } while (iterator.next(TessBaseAPI.PageIteratorLevel.RIL_WORD));
                    } finally {
                        iterator.delete();
                    }
                }
                lines.addAll(words);
                return lines;
            } catch (Throwable e) {
                DebugLog.INSTANCE.log("Russian text recognition failed: " + e.getMessage());
                return EmptyList.INSTANCE;
            } finally {
                roi.release();
                scaled.release();
            }
        }
    }

    private static void addResult(List results, ResultIterator iterator, int level, Rect region) {
        String text = iterator.getUTF8Text(level);
        android.graphics.Rect box = iterator.getBoundingRect(level);
        if (text == null || box == null) {
            return;
        }
        results.add(new OcrResult(text.trim(), new Rect(region.x + box.left / 2, region.y + box.top / 2,
                Math.max(1, box.width() / 2), Math.max(1, box.height() / 2))));
    }
}
