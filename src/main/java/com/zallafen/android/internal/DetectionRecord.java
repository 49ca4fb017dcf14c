package com.zallafen.android.internal;

import android.graphics.Rect;

/**
 * One recognized word (element of a line) and its box in image pixels.
 */
public final class DetectionRecord {
    public final String text;
    public final Rect boundingBox;

    public DetectionRecord(String text, Rect boundingBox) {
        this.text = text;
        this.boundingBox = boundingBox;
    }
}
