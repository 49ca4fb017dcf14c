/*
 * Routes EdgeEffect pull handling to the API 31 distance methods through Protobuf, or to
 * EdgeEffectLegacy on older releases.
 */
package com.zallafen.android.internal;

import android.os.Build;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {

    public static float getDistance(EdgeEffect edgeEffect) {
        // Before API 31 no stretch distance is tracked, so zero is returned.
        return Build.VERSION.SDK_INT >= 31 ? Protobuf.getDistance(edgeEffect) : 0.0f;
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Protobuf.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement);
        // The whole delta is returned unchanged on older releases.
        return deltaDistance;
    }

}
