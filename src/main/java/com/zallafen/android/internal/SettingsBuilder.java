package com.zallafen.android.internal;

/**
 * The builder an ML Kit logging event is made from: each event takes the parts it names.
 */
public final class SettingsBuilder {
    public Object first;
    public Object second;
    public Object third;
    public Object config;
    public Object settings;
    public Object header;

    /** Called by ScheduledTask kind 5; the copies keep nothing for it to write. */
    public void commit() {
    }
}
