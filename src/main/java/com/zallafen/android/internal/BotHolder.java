package com.zallafen.android.internal;

/**
 * Holds the image source that BotEngine.resetHolder stops; as a message, the base of the
 * protobuf-lite messages that carry extensions (Marker5).
 */
public abstract class BotHolder extends LiteMessage {
    public ImageSourceManager bot;
}
