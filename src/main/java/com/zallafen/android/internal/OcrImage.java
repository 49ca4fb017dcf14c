package com.zallafen.android.internal;

import android.graphics.Bitmap;

/**
 * An image handed to the text recognizer.
 */
public final class OcrImage {
    public final Bitmap bitmap;

    private OcrImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static OcrImage fromBitmap(Bitmap bitmap) {
        return new OcrImage(bitmap);
    }
}
