package com.zallafen.android.internal;

/**
 * A holder of queued events (EventQueue).
 */
public interface Queueable {
}
