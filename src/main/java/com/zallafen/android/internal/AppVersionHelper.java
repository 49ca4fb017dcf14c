/*
 * Reads the installed package's version code as a string, logging at error level under the
 * CommonUtils tag and returning an empty string when the package lookup fails.
 */
package com.zallafen.android.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class AppVersionHelper {
    public static final LogTag logger = new LogTag("CommonUtils", 6);

    public static String getAppVersion(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String msg = "Exception thrown when trying to get app version ".concat(e.toString());
            // Level 6 is android.util.Log.ERROR, the same level the LogTag was built with.
            boolean isLoggable = Log.isLoggable((String) logger.tag, 6);
            if (isLoggable) {
                String prefix = (String) logger.prefix;
                Log.e("CommonUtils", prefix != null ? prefix.concat(msg) : msg);
            }
            return "";
        }
    }
}
