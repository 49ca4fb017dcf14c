package com.zallafen.android.internal;

import android.view.WindowInsets;

/**
 * Builds an InsetsCompat from the platform's WindowInsets.Builder (API 29 on).
 */
public class InsetsBuilder29 extends InsetsBuilder {
    public final WindowInsets.Builder platformBuilder = new WindowInsets.Builder();

    @Override
    public InsetsCompat build() {
        return InsetsCompat.fromWindowInsets(platformBuilder.build(), null);
    }
}
