package com.zallafen.android.internal;

/**
 * Encodes a NetworkConnectionInfo; the type has no fields, so nothing is written.
 */
public final class NetworkConnectionInfoEncoder implements Handler2 {
    public static final NetworkConnectionInfoEncoder INSTANCE = new NetworkConnectionInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
