package com.zallafen.android.internal;

public final class ConfigBuilder extends MessageBuilderBase {
    public ConfigBuilder(LiteMessage msg) {
        super(msg);
    }
}
