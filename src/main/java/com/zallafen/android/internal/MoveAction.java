/*
 * Outcomes that MoveTracker.advance returns for each step.
 */
package com.zallafen.android.internal;

public enum MoveAction {
    WAIT,
    FORWARD,
    BACKWARD,
    STOP;

    MoveAction() {
    }
}
