package com.zallafen.android.internal;

/** A mutable float, one coordinate of where a touch went down. */
public final class TouchPointA {
    public float value;
}
