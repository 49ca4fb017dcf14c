package com.zallafen.android.internal;

/** A mutable boolean shared between a view and its listener. */
public final class FlagRef {
    public boolean value;
}
