/*
 * Static wrappers that create a PrecomputedText.Params builder from a TextPaint and call build on
 * such a builder.
 */
package com.zallafen.android.internal;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextPrecomputeHelper {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
