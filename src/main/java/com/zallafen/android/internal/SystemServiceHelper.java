/*
 * Static wrappers that fetch up to eight recent process exit records for a package and ask the
 * accessibility service for a screenshot.
 */
package com.zallafen.android.internal;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;

import com.zallafen.android.control.XlamAccessibilityService;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class SystemServiceHelper {
    public static List getProcessExitReasons(final ActivityManager activityManager, final String packageName) {
        // A pid of 0 matches any of the package's processes, and 8 caps how many records come
        // back.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 8);
    }

    public static void takeScreenshot(XlamAccessibilityService service, Executor executor,
            AccessibilityService.TakeScreenshotCallback callback) {
        // Requests a screenshot for display id 0; the result arrives through callback, run on
        // executor.
        service.takeScreenshot(0, executor, callback);
    }
}
