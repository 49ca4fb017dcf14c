package com.zallafen.android.internal;

/**
 * Builds an InsetsCompat; below API 29 it has no platform insets.
 */
public class InsetsBuilder {
    public InsetsCompat build() {
        return new InsetsCompat();
    }
}
