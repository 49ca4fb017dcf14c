/*
 * Freezes the seven values of a ConnectionCallbacks into typed final fields in a single
 * constructor call.
 */
package com.zallafen.android.internal;

public final class Snapshot {
    public final Long timestamp;
    public final Frame2 state;
    public final Source body;
    public final Integer width;
    public final Integer height;
    public final Integer originX;
    public final Integer originY;

    /**
     * Each value is downcast, so one of another type throws ClassCastException; nulls are kept,
     * and the boxed field types let every field be null.
     */
    public Snapshot(ConnectionCallbacks callbacks) {
        this.timestamp = (Long) callbacks.timestamp;
        this.state = (Frame2) callbacks.state;
        this.body = (Source) callbacks.body;
        this.width = (Integer) callbacks.width;
        this.height = (Integer) callbacks.height;
        this.originX = (Integer) callbacks.originX;
        this.originY = (Integer) callbacks.originY;
    }
}
