package com.zallafen.android.internal;

import android.content.Context;
import android.content.Intent;

import com.zallafen.android.service.OverlayService;

/** Shows and hides the floating overlay chip. */
public final class OverlayServiceControl {
    private OverlayServiceControl() {
    }

    public static void startOverlay(Context context) {
        context.startService(new Intent(context, OverlayService.class));
    }

    public static void stopOverlay(Context context) {
        context.stopService(new Intent(context, OverlayService.class));
    }
}
