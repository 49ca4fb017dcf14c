package com.zallafen.android.internal;

/**
 * A BatchedRequest of the transport log; it carries no fields that anything reads.
 */
public abstract class BatchedRequest {
}
