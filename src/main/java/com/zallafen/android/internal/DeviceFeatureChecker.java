/*
 * Answers a device-feature question through the package manager, caching each hasSystemFeature
 * answer in a static Boolean so later calls reuse the first result.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class DeviceFeatureChecker {
    public static Boolean watchFeatureCache = null;
    public static Boolean cnGoogleFeatureCache = null;
    public static Boolean cachedFlagB = null;
    public static Boolean cachedFlagC = null;

    public static boolean isWearOsFeatureAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (watchFeatureCache == null) {
            watchFeatureCache = Boolean.valueOf(packageManager.hasSystemFeature("android.hardware.type.watch"));
        }
        watchFeatureCache.booleanValue();
        if (cnGoogleFeatureCache == null) {
            cnGoogleFeatureCache = Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
        }
        // The result depends only on the cn.google feature and API level 30 or above, and both
        // must hold.
        return cnGoogleFeatureCache.booleanValue() && Build.VERSION.SDK_INT >= 30;
    }

}
