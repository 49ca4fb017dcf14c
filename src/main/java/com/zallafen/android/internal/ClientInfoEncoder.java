package com.zallafen.android.internal;

/**
 * Encodes a ClientInfo; the type has no fields, so nothing is written.
 */
public final class ClientInfoEncoder implements Handler2 {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
