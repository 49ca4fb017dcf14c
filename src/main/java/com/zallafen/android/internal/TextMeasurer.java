/*
 * Measurable that holds its own TextPaint preset to text size 10; THREAD_LOCAL is shared across
 * instances and starts empty.
 */
package com.zallafen.android.internal;

import android.text.TextPaint;

public final class TextMeasurer implements Measurable {
    public static final ThreadLocal THREAD_LOCAL = new ThreadLocal<>();
    public final TextPaint paint;

    public TextMeasurer() {
        this.paint = new TextPaint();
        TextPaint p = this.paint;
        p.setTextSize(10F);
    }
}
