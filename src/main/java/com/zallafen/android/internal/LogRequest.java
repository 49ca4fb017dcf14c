package com.zallafen.android.internal;

/**
 * A LogRequest of the transport log; it carries no fields that anything reads.
 */
public abstract class LogRequest {
}
