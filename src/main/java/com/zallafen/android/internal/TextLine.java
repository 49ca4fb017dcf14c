package com.zallafen.android.internal;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * One recognized line: its text, its box in image pixels and its words.
 */
public final class TextLine {
    public final String text;
    public final Rect boundingBox;
    public final List<DetectionRecord> elements;

    public TextLine(String text, Rect boundingBox, List<DetectionRecord> elements) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.elements = elements;
    }

    /** As BrawlerQueue.map builds it from a recognized Line; corners and language aren't kept. */
    public TextLine(String text, Rect boundingBox, List<Point> cornerPoints, String language,
            List<DetectionRecord> elements) {
        this(text, boundingBox, elements);
    }
}
