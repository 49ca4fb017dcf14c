package com.zallafen.android.internal;

/** A flag read across threads; PlusGateway also locks on it. */
public final class VolatileFlag {
    public volatile boolean ready;
}
