package com.zallafen.android.internal;

import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * The Plus options store: the switches in prefs "plus-options". An option is on only while its
 * switch is on and the licence has the feature; the result is cached and worked out again once
 * anchorMillis is reset to 0 or a second has passed.
 */
public final class ClockAnchor {
    public static final ClockAnchor INSTANCE = new ClockAnchor();
    public static SharedPreferences prefs;
    /** elapsedRealtime of the cached options; 0 makes the next read work them out again. */
    public static volatile long anchorMillis;
    private static volatile PlusOptions options = new PlusOptions();

    private ClockAnchor() {
    }

    public static boolean isOptionEnabled(String name) {
        return prefs.getBoolean(name, false) && PlusGateway.INSTANCE.hasFeature(name);
    }

    public static PlusOptions plusOptions() {
        long anchor = anchorMillis;
        if (anchor == 0L || SystemClock.elapsedRealtime() - anchor >= 1000L) {
            recheck();
        }
        return options;
    }

    /** Works the options out again from the switches and the licence. */
    public static void recheck() {
        // The anchor is taken first, so a reset made while the options are worked out still counts.
        anchorMillis = Math.max(1L, SystemClock.elapsedRealtime());
        options = new PlusOptions(isOptionEnabled("enhanced_dodge"), isOptionEnabled("npu"),
                isOptionEnabled("fast_reaction"), isOptionEnabled("bush_mode"), isOptionEnabled("power_boxes"),
                isOptionEnabled("predictive_aim"), isOptionEnabled("auto_brawler"), isOptionEnabled("idle_emotes"),
                isOptionEnabled("gpu"));
    }

    /** The capture's short side in px: 540 in battle with fast_reaction, else 720 (frames are 1280x720). */
    public static int refreshRate() {
        return plusOptions().fastReaction && "match".equals(CaptureState.statusText) ? 540 : 720;
    }
}
