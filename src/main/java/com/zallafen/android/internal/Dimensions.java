package com.zallafen.android.internal;

public final class Dimensions extends LiteMessage {
    private int bitField;
    private int height;
    private int width;

    private static final Dimensions DEFAULT_INSTANCE;
    static {
        Dimensions instance = new Dimensions();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Dimensions.class, instance);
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
                Dimensions dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new Dimensions();
            }
            case 4: {
                return new MessageWrapper(Dimensions.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
