package com.zallafen.android.internal;

/** A mutable int, one coordinate of a window's position when a touch went down. */
public final class TouchPointB {
    public int value;
}
