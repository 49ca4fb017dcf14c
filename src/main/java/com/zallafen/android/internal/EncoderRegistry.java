package com.zallafen.android.internal;

/**
 * Takes the encoder to use for each value type.
 */
public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class type, Handler2 encoder);
}
