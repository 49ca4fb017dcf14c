package com.zallafen.android.internal;

/**
 * The text recognizer client that RecognizerInitializer creates.
 */
public interface OcrRecognizer {
}
