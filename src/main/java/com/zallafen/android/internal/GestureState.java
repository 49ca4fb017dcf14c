package com.zallafen.android.internal;

import android.accessibilityservice.GestureDescription;

/**
 * Mutable per-stick state. pending marks unsent input, and a non-null stroke marks one still open.
 */
public final class GestureState {
    public boolean pending;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float lastX;
    public float lastY;
    public boolean willContinue;
    public GestureDescription.StrokeDescription stroke;
}
