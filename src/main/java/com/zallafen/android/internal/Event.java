package com.zallafen.android.internal;

/**
 * A lifecycle event, as LifecycleEventMap numbers them.
 */
public enum Event {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
