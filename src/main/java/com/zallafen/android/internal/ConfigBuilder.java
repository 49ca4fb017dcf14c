package com.zallafen.android.internal;

public final class ConfigBuilder extends MessageBuilderBase {
    public ConfigBuilder(LiteMessage msg) {
        super(msg);
    }

    /** The innermost step of a ChainSpec binding's field chain: no message, a field number. */
    public ConfigBuilder(int fieldNumber) {
        super(null);
    }
}
