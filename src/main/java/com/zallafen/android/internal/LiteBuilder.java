package com.zallafen.android.internal;

/**
 * Base of the builders of LiteMessage messages.
 */
public abstract class LiteBuilder extends MessageBuilderBase {
    protected LiteBuilder(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
