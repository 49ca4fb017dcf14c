package com.zallafen.android.internal;

/**
 * What a surface task is made for (ScheduledTask's first constructor).
 */
public interface Owner {
}
