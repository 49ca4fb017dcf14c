package com.zallafen.android.internal;

import android.view.WindowInsets;

/**
 * An InsetsImplBase backed by the platform's WindowInsets.
 */
public class InsetsImplWrapper extends InsetsImplBase {
    public final WindowInsets mPlatformInsets;

    public InsetsImplWrapper(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat);
        this.mPlatformInsets = windowInsets;
    }
}
