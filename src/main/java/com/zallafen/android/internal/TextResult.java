package com.zallafen.android.internal;

import java.util.List;

/**
 * What the text recognizer read in one image: all its text, and the same text as blocks.
 */
public final class TextResult {
    public final String text;
    public final List<TextBlock> textBlocks;

    public TextResult(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }
}
