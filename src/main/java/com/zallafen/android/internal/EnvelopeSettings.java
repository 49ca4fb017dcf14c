package com.zallafen.android.internal;

/**
 * A logging event's settings part.
 */
public interface EnvelopeSettings {
}
