package com.zallafen.android.internal;

import android.content.Context;

/**
 * Loads the emoji font from a font provider (emoji2's FontRequestEmojiCompatConfig loader): the
 * context, and the callback told under lock; fetchFonts asks the provider for the font.
 */
public abstract class FontRequestEmojiConfig {
    public final Object lock = new Object();
    public LoaderCallback loaderCallback;
    public Context context;

    public abstract KeyedItem fetchFonts();

    /** Loading is over: the callback is let go. */
    public void finish() {
        synchronized (lock) {
            loaderCallback = null;
        }
    }
}
