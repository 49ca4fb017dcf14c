package com.zallafen.android.internal;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Inset implementation for API 28 that adds display cutout support on top of InsetsImpl20.
 */
public class InsetsImpl28 extends InsetsImpl20 {
    public InsetsImpl28(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public InsetsCompat consumeDisplayCutout() {
        // Only the display cutout is consumed here. The result is built without a view, so no root
        // insets or bounds are copied.
        return InsetsCompat.fromWindowInsets(this.mPlatformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public DisplayCutoutInfo getDisplayCutout() {
        DisplayCutout displayCutout = this.mPlatformInsets.getDisplayCutout();
        // A missing platform cutout maps to null, the same as the base default.
        if (displayCutout == null) {
            return null;
        }
        DisplayCutoutInfo displayCutoutInfo = new DisplayCutoutInfo(displayCutout);
        return displayCutoutInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InsetsImpl28)) {
            return false;
        }
        InsetsImpl28 insetsImpl28 = (InsetsImpl28) object;
        WindowInsets windowInsets = this.mPlatformInsets;

        if (!Objects.equals(windowInsets, insetsImpl28.mPlatformInsets)) return false;

        // Equality also compares the cached cutout, but hashCode uses only the platform insets.
        // Equal objects therefore still hash alike.
        return Objects.equals(this.displayCutoutCache, insetsImpl28.displayCutoutCache);
    }

    @Override
    public int hashCode() {
        return this.mPlatformInsets.hashCode();
    }
}
