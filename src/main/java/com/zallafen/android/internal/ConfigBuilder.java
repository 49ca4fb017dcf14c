package com.zallafen.android.internal;

public final class ConfigBuilder extends LiteBuilder {
    public ConfigBuilder(LiteMessage msg) {
        super(msg);
    }
}
