package com.zallafen.android.internal;

/**
 * Pairs a task with its request id and the client that issued it. The fields never change after
 * construction.
 */
public final class PendingRequest {
    public final ApiCallTask request;
    public final int requestId;
    public final ApiClient callback;

    public PendingRequest(ApiCallTask request, int requestId, ApiClient callback) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
    }
}
