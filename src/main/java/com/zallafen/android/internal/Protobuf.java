package com.zallafen.android.internal;

import android.widget.EdgeEffect;

/**
 * EdgeEffect's pull distance calls of API 31 on.
 */
public final class Protobuf {
    private Protobuf() {
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
