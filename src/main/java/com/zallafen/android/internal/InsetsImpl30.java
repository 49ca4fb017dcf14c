package com.zallafen.android.internal;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsImpl30 extends InsetsImpl29 {
    /**
     * Shared consumed instance built from WindowInsets.CONSUMED. InsetsCompat.CONSUMED uses it on
     * API 30 and later.
     */
    public static final InsetsCompat CONSUMED;

    static {
        InsetsCompat consumed = InsetsCompat.fromWindowInsets(
                WindowInsets.CONSUMED, null);
        CONSUMED = consumed;
    }

    public InsetsImpl30(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public final void copyRootViewBounds(View view) {
    }
}
