package com.zallafen.android.internal;

public final class Config extends LiteMessage {
    private Object value;
    private ConfigHeader header;
    private boolean enabled;
    private ConfigPattern pattern;
    private ConfigMode mode;
    private int valueCase;
    private ConfigStyle style;
    private int revision;
    private int bitField;

    private static final Config DEFAULT_INSTANCE;
    static {
        Config instance = new Config();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Config.class, instance);
    }
    private byte memoizedIsInitialized;

    public Config() {
        this.valueCase = 0;
        this.memoizedIsInitialized = (byte) 2;
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStyle(Config config, ConfigStyle style) {
        config.style = style;
        config.bitField |= 0x08;
    }

    public static void setHeader(Config config, ConfigHeader header) {
        config.header = header;
        config.bitField |= 0x01;
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        // Operation codes are one-based; unknown ones record the initialization state.
        int idx = method - 1;
        switch (idx) {
            case 0:
                return memoizedIsInitialized;
            case 2: {
                Object[] objs = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                };
                Config dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        dflt,
                        "",
                        objs);
            }
            case 3: {
                return new Config();
            }
            case 4: {
                return new ConfigBuilder(Config.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    public final int getRevision() {
        return revision;
    }

    public final boolean hasEnabledValue() {
        if (valueCase == 6) {
            return (Boolean) value;
        }
        return false;
    }

    public final boolean hasVisibleValue() {
        if (valueCase == 5) {
            return (Boolean) value;
        }
        return false;
    }

    public final boolean hasExtraFlag() {
        return (bitField & 0x20) != 0;
    }
}
