package com.zallafen.android.internal;

import org.opencv.core.Rect;

/**
 * One recognized line or word: its text and its bounding box in frame pixels.
 */
public final class OcrResult {
    public final String text;
    public final Rect box;

    public OcrResult(String text, Rect box) {
        this.text = text;
        this.box = box;
    }

    @Override
    public String toString() {
        return "OcrResult(text=" + text + ", box=" + box + ")";
    }
}
