package com.zallafen.android.internal;

/**
 * Encodes a BatchedRequest; the type has no fields, so nothing is written.
 */
public final class BatchedRequestEncoder implements Handler2 {
    public static final BatchedRequestEncoder INSTANCE = new BatchedRequestEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
