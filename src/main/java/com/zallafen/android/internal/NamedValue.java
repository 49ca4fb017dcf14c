package com.zallafen.android.internal;

public final class NamedValue extends LiteMessage {
    private int bitField;
    private String value;
    private String key;

    public NamedValue() {
        this.key = "";
        this.value = "";
    }

    private static final NamedValue DEFAULT_INSTANCE;
    static {
        NamedValue instance = new NamedValue();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(NamedValue.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        // Operation codes are one-based; unknown ones yield null.
        int idx = method - 1;
        switch (idx) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objs = new Object[]{
                        "",
                        "",
                        "",
                };
                NamedValue dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new NamedValue();
            }
            case 4: {
                return new MessageWrapper(NamedValue.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
