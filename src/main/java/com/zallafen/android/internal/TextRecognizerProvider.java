package com.zallafen.android.internal;

/**
 * Creates the text recognizer on first use and hands out that one instance afterwards.
 */
public final class TextRecognizerProvider implements Provider {
    private Provider initializer;
    private Object recognizer;

    public TextRecognizerProvider(Provider initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized Object get() {
        if (initializer != null) {
            recognizer = initializer.get();
            initializer = null;
        }
        return recognizer;
    }
}
