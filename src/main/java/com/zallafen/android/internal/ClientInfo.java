package com.zallafen.android.internal;

/**
 * A ClientInfo of the transport log; it carries no fields that anything reads.
 */
public abstract class ClientInfo {
}
