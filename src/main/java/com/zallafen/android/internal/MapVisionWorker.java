package com.zallafen.android.internal;

import android.content.Context;

/**
 * The map-vision thread: while enabled it runs the gas and tile (wall, bush, water) models on the
 * latest frame every ~150 ms and publishes the result in state (see BackgroundTask kind 0).
 */
public final class MapVisionWorker {
    public final Context appContext;
    public volatile boolean stopRequested;
    public volatile boolean enabled;
    /** Increased on every enable or disable, so results of an earlier run are dropped. */
    public volatile int generation;
    public volatile Observation state = new Observation();
    public final Thread thread;

    public MapVisionWorker(Context context) {
        appContext = context.getApplicationContext();
        thread = new Thread(new BackgroundTask(0, this), "zallafen-map-vision");
        thread.setDaemon(true);
        thread.start();
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            generation++;
        }
    }

    public final void close() {
        stopRequested = true;
        enabled = false;
        thread.interrupt();
    }
}
