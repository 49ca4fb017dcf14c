package com.zallafen.android.internal;

/**
 * Whether Java assertions are on for the app's classes.
 */
public final class Debug {
    public static final boolean assertionsOn = Debug.class.desiredAssertionStatus();

    private Debug() {
    }
}
