package com.zallafen.android.internal;

/** A runtime problem that has lasted a while (reported, not thrown). */
public final class HealthIssue extends Exception {
    public HealthIssue(String message) {
        super(message);
    }
}
