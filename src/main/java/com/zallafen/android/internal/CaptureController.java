package com.zallafen.android.internal;

import android.content.Context;
import android.content.Intent;

import com.zallafen.android.service.CaptureService;

/** Screen capture as the screens see it: MediaProjection (CaptureService) or accessibility screenshots. */
public final class CaptureController {
    private CaptureController() {
    }

    /** Screen capture is running, by either source. */
    public static boolean isServiceRunning() {
        return isActive();
    }

    /** Some image source is running. */
    public static boolean isActive() {
        return CaptureService.running || ImageSourceManager.activeSource != null;
    }

    /** Stops both image sources. */
    public static void stopCapture(Context context) {
        if (CaptureService.running) {
            context.startService(new Intent(context, CaptureService.class).setAction("com.zallafen.android.CAPTURE_STOP"));
        }
        ImageSourceManager.NOOP_CALLBACK.stop();
    }
}
