package com.zallafen.android.internal;

/**
 * The extra part of a scheduled logging entry.
 */
public interface ScheduleSlot {
}
