package com.zallafen.android.internal;

/**
 * A AndroidClientInfo of the transport log; it carries no fields that anything reads.
 */
public abstract class AndroidClientInfo {
}
