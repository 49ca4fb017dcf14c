package com.zallafen.android.internal;

/**
 * A NetworkConnectionInfo of the transport log; it carries no fields that anything reads.
 */
public abstract class NetworkConnectionInfo {
}
