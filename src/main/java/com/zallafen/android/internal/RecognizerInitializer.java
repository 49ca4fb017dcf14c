package com.zallafen.android.internal;

import com.google.mlkit.vision.text.internal.zzn;

/**
 * Creates the Latin text recognizer client.
 */
public final class RecognizerInitializer implements Provider {
    public static final RecognizerInitializer INSTANCE = new RecognizerInitializer();

    @Override
    public Object get() {
        return new zzn();
    }
}
