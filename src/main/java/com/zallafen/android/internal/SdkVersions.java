/*
 * Checks the platform version at run time and, once at class load, queries SDK extension versions.
 */
package com.zallafen.android.internal;

import android.os.Build;

import java.util.Locale;

public abstract class SdkVersions {
    /**
     * True on API 33 and later, or on an API 32 pre-release build whose codename sorts at or after
     * "TIRAMISU" ignoring case.
     */
    public static final boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32 && !"REL".equals(Build.VERSION.CODENAME) && "Tiramisu".toUpperCase(Locale.ROOT).compareTo(Build.VERSION.CODENAME.toUpperCase(Locale.ROOT)) <= 0);
    }

    static {
        // Each query runs only on API 30 and later; its result is not stored.
        SdkExtensionVersion extensions = SdkExtensionVersion.INSTANCE;
        if (Build.VERSION.SDK_INT >= 30) {
            extensions.extensionVersion(30);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            extensions.extensionVersion(31);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            extensions.extensionVersion(33);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            extensions.extensionVersion(1000000);
        }

    }
}
