package com.zallafen.android.internal;

/**
 * Holds the image source that BotEngine.resetHolder stops.
 */
public final class BotHolder {
    public ImageSourceManager bot;
}
