package com.zallafen.android.internal;

/**
 * The concrete BatchedRequest.
 */
public final class BatchedRequestValue extends BatchedRequest {
}
