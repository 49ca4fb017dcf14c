package com.zallafen.android.internal;

import androidx.core.graphics.ColorUtils;

/**
 * A CIE XYZ colour as an sRGB colour int.
 */
public final class Xyz {
    private Xyz() {
    }

    public static int of(float x, float y, float z) {
        return ColorUtils.XYZToColor(x, y, z);
    }
}
