package com.zallafen.android.internal;

import android.view.DisplayCutout;

import java.util.Objects;

/**
 * The display cutout of a window's insets; equal when the platform cutouts are.
 */
public final class DisplayCutoutInfo {
    public final DisplayCutout cutout;

    public DisplayCutoutInfo(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DisplayCutoutInfo && Objects.equals(cutout, ((DisplayCutoutInfo) other).cutout);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cutout);
    }
}
