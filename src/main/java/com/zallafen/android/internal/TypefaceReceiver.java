package com.zallafen.android.internal;

import android.graphics.Typeface;

/**
 * Takes a typeface once it has loaded.
 */
public interface TypefaceReceiver {
    void onTypefaceReady(Typeface typeface);
}
