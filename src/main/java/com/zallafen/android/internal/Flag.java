package com.zallafen.android.internal;

public final class Flag extends LiteMessage {
    private int bitField;
    private String label;
    private boolean active;

    public Flag() {
        this.label = "";
    }

    private static final Flag DEFAULT_INSTANCE;
    static {
        Flag instance = new Flag();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Flag.class, instance);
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
                Flag dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new Flag();
            }
            case 4: {
                return new MessageWrapper(Flag.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
