package com.zallafen.android.internal;

import android.os.ext.SdkExtensions;

/**
 * The SDK extension versions of the device (API 30 on).
 */
public final class SdkExtensionVersion {
    public static final SdkExtensionVersion INSTANCE = new SdkExtensionVersion();

    private SdkExtensionVersion() {
    }

    public int extensionVersion(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}
