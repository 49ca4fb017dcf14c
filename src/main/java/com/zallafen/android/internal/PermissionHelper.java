package com.zallafen.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The main screen's permission checks and requests. */
public final class PermissionHelper {
    public final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public final boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Asks for runtime permissions. Only an activity can show the request; in the floating panel
     * the app's system settings page opens instead.
     */
    public final void requestPermissions(BasePanel panel, String[] names, int requestCode) {
        Context base = panel.getBaseContext();
        if (base instanceof Activity) {
            ((Activity) base).requestPermissions(names, requestCode);
        } else {
            panel.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + panel.getPackageName())));
        }
    }
}
