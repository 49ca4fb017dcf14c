package com.zallafen.android.internal;

/**
 * Encodes a AndroidClientInfo; the type has no fields, so nothing is written.
 */
public final class AndroidClientInfoEncoder implements Handler2 {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();

    @Override
    public void encode(Object value, Object context) {
    }
}
