package com.zallafen.android.internal;

/**
 * The lifecycle event an observer method is annotated with (EventAnnotation, ObserverRegistry).
 */
public enum EventType {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
