package com.zallafen.android.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Play services can serve the app, and what resolves it when not: Play services' own
 * GoogleApiAvailability.
 */
public final class ApiAvailability {
    public final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();

    public int checkAvailability(Context context, int minimumVersion) {
        return availability.isGooglePlayServicesAvailable(context, minimumVersion);
    }

    public Intent getErrorResolutionIntent(Context context, int errorCode, String tag) {
        return availability.getErrorResolutionIntent(context, errorCode, tag);
    }

    /** Shows the error's notification; Play services builds its own resolution intent. */
    public void notifyError(Context context, int errorCode, PendingIntent resolution) {
        availability.showErrorNotification(context, errorCode);
    }
}
