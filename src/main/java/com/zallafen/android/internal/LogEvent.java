package com.zallafen.android.internal;

/**
 * A LogEvent of the transport log; it carries no fields that anything reads.
 */
public abstract class LogEvent {
}
