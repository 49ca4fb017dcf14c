/*
 * Mutable record of a kind, an owner, data, a length and a timestamp, built either around a
 * ProtoInput owner or around a byte array owned by a GridCoordinate.
 */
package com.zallafen.android.internal;

public final class Frame {
    public int kind;

    public final Object owner;

    public Object data;

    public int length;

    public long timestamp;

    public Frame(ProtoInput listener) {
        // Only this constructor rejects a null owner, and it leaves kind at 0.
        if (listener == null) {
            throw new NullPointerException();
        }
        owner = listener;
    }

    public Frame(byte[] data, long stamp, GridCoordinate coordinate, int len) {
        this.data = data;
        this.timestamp = stamp;
        this.owner = coordinate;
        // This form always sets kind to 2.
        this.kind = 2;
        this.length = len;
    }
}
