package com.zallafen.android.internal;

import android.os.Build;

/**
 * The SDK level of the device the app runs on.
 */
public final class AndroidVersion {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;

    private AndroidVersion() {
    }
}
