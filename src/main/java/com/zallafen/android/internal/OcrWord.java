package com.zallafen.android.internal;

/**
 * One recognized word or line with its box in frame pixels, as the dialog checks read it.
 */
public final class OcrWord {
    public final String text;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public OcrWord(String text, int x, int y, int width, int height) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
