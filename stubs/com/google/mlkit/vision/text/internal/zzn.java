// Stand-in for ML Kit's text recognizer client (com.google.mlkit.vision.text.internal.zzn), whose
// on-device model runs only on Android: reads Latin text with the host's Tesseract (English data).
package com.google.mlkit.vision.text.internal;

import android.graphics.Bitmap;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.zallafen.android.internal.DetectionRecord;
import com.zallafen.android.internal.OcrImage;
import com.zallafen.android.internal.OcrRecognizer;
import com.zallafen.android.internal.TextBlock;
import com.zallafen.android.internal.TextLine;
import com.zallafen.android.internal.TextResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class zzn implements OcrRecognizer {
    private TessBaseAPI api;

    /**
     * Recognizes the image and returns the finished task: its text as blocks of lines of words, with
     * boxes in image pixels.
     */
    public synchronized Future<TextResult> I000oL1O(OcrImage image) {
        CompletableFuture<TextResult> task = new CompletableFuture<>();
        try {
            if (api == null) {
                TessBaseAPI created = new TessBaseAPI();
                // No data of its own: the folder of the host's Tesseract data.
                if (!created.init("/usr/share/tesseract-ocr/5", "eng")) {
                    created.recycle();
                    throw new IllegalStateException("Tesseract English data is not installed");
                }
                created.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SPARSE_TEXT);
                api = created;
            }
            Bitmap bitmap = image.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] rgb = new byte[pixels.length * 3];
            for (int i = 0; i < pixels.length; i++) {
                rgb[i * 3] = (byte) (pixels[i] >> 16);
                rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
                rgb[i * 3 + 2] = (byte) pixels[i];
            }
            api.setImage(rgb, width, height, 3, width * 3);
            api.getUTF8Text();
            List<TextBlock> blocks = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            ResultIterator iterator = api.getResultIterator();
            if (iterator != null) {
                try {
                    List<TextLine> lines = null;
                    List<DetectionRecord> words = null;
                    do {
                        String word = iterator.getUTF8Text(TessBaseAPI.PageIteratorLevel.RIL_WORD);
                        if (word == null) {
                            continue;
                        }
                        if (lines == null || iterator.isAtBeginningOf(TessBaseAPI.PageIteratorLevel.RIL_BLOCK)) {
                            String blockText = iterator.getUTF8Text(TessBaseAPI.PageIteratorLevel.RIL_BLOCK).trim();
                            lines = new ArrayList<>();
                            blocks.add(new TextBlock(blockText, lines));
                            text.append(text.length() > 0 ? "\n" : "").append(blockText);
                        }
                        if (words == null || iterator.isAtBeginningOf(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE)) {
                            words = new ArrayList<>();
                            lines.add(new TextLine(iterator.getUTF8Text(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE).trim(),
                                    iterator.getBoundingRect(TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE), words));
                        }
                        words.add(new DetectionRecord(word.trim(), iterator.getBoundingRect(TessBaseAPI.PageIteratorLevel.RIL_WORD)));
                    } while (iterator.next(TessBaseAPI.PageIteratorLevel.RIL_WORD));
                } finally {
                    iterator.delete();
                }
            }
            task.complete(new TextResult(text.toString(), blocks));
        } catch (Throwable e) {
            task.completeExceptionally(e);
        }
        return task;
    }
}
