package com.zallafen.android.internal;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/**
 * The Play services version the app is built against.
 */
public final class PlayServicesVersion {
    public static final int CLIENT_VERSION = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private PlayServicesVersion() {
    }
}
