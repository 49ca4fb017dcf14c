package com.zallafen.android.internal;

import android.widget.EdgeEffect;

/**
 * EdgeEffect's pull before API 31.
 */
public final class EdgeEffectLegacy {
    private EdgeEffectLegacy() {
    }

    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
