/*
 * Posts one event to whatever callback a HazardTracker holds at the moment the runnable executes.
 */
package com.zallafen.android.internal;

import java.io.Serializable;

public final class CallbackRunnable implements Runnable {
    public final HazardTracker target;
    public final int what;
    public final Object payload;

    public CallbackRunnable(HazardTracker target, int what, Serializable payload) {
        this.target = target;
        this.what = what;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // lastCenter is read when run() executes, not at construction, and it must be a Callback
        // or the cast throws ClassCastException.
        Callback callback = (Callback) this.target.lastCenter;

        callback.onEvent(this.what, (Serializable) this.payload);
    }
}
