/*
 * Reads a package's signing certificates through PackageManager.
 */
package com.zallafen.android.internal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends GestureDispatcher {
    @Override
    public final Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES asks for signature data; an unknown package name raises
        // NameNotFoundException to the caller.
        PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        return info.signatures;
    }

    /**
     * kind goes unchanged to GestureDispatcher.
     */
    public PackageSignatureReader(int kind) {
        super(kind);
    }
}
