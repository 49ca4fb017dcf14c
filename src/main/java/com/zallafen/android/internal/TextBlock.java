package com.zallafen.android.internal;

import java.util.List;

/**
 * One block (paragraph) of recognized text and its lines.
 */
public final class TextBlock {
    public final String text;
    public final List<TextLine> lines;

    public TextBlock(String text, List<TextLine> lines) {
        this.text = text;
        this.lines = lines;
    }
}
