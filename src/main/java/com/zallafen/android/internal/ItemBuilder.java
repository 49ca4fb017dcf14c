package com.zallafen.android.internal;

public final class ItemBuilder extends LiteBuilder {
    public ItemBuilder(LiteMessage msg) {
        super(msg);
    }
}
