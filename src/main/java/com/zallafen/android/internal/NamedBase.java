package com.zallafen.android.internal;

/**
 * A failure while putting an app's components together.
 */
public class NamedBase extends RuntimeException {
    public NamedBase(String message) {
        super(message);
    }
}
