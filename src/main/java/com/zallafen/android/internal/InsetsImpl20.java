package com.zallafen.android.internal;

import android.view.WindowInsets;

/**
 * The platform-backed insets below API 28; the newer levels build on it.
 */
public class InsetsImpl20 extends InsetsImplWrapper {
    /** The cutout once read, compared by InsetsImpl28.equals. */
    public DisplayCutoutInfo displayCutoutCache;

    public InsetsImpl20(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }
}
