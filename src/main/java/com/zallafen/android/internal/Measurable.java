package com.zallafen.android.internal;

/**
 * Tells whether a glyph can be drawn (TextMeasurer).
 */
public interface Measurable {
}
