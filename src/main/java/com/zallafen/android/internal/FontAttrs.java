package com.zallafen.android.internal;

import com.zallafen.android.R;

/**
 * The attributes of a font-family resource and of its fonts (res/values/libraries.xml).
 */
public final class FontAttrs {
    public static final int[] FONT_FAMILY_ATTRS = R.styleable.FontFamily;
    public static final int[] FONT_ATTRS = R.styleable.FontFamilyFont;

    private FontAttrs() {
    }
}
