package com.zallafen.android.internal;

/**
 * Which resources the themed context wrappers hand out; 0, the platform's own.
 */
public final class ResourcesState {
    public static int mode;

    private ResourcesState() {
    }
}
