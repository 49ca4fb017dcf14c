package com.zallafen.android.internal;

import android.view.WindowInsets;

public class InsetsImpl29 extends InsetsImpl28 {
    public InsetsImpl29(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public InsetsCompat inset(int i, int i2, int i3, int i4) {
        return InsetsCompat.fromWindowInsets(
                this.mPlatformInsets.inset(i, i2, i3, i4), null);
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
    }
}
