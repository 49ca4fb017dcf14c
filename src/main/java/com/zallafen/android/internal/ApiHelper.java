/*
 * Static wrappers for several platform calls: creating WindowInsets builders and setting system
 * and stable insets on them, starting a CaptureService in the foreground, and binding a service
 * with a caller-supplied executor.
 */
package com.zallafen.android.internal;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.view.WindowInsets;

import com.zallafen.android.service.CaptureService;

import java.util.concurrent.Executor;

public abstract class ApiHelper {

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets insets) {
        // The new builder starts from the given insets' values, so setters called afterwards
        // change only the fields they name.
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static void startForegroundCompat(final CaptureService service, final Notification notification) {
        // The notification id 4201 and the type value 32 are fixed here, so every caller shares
        // one foreground notification id.
        service.startForeground(4201, notification, 32);
    }

    public static boolean bindServiceCompat(final Context context, final Intent intent, final Executor executor, final ServiceConnection serviceConnection) {
        // The flags value 4225 is passed as given; the connection callbacks are delivered through
        // the supplied executor.
        return context.bindService(intent, 4225, executor, serviceConnection);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }

}
