package com.zallafen.android.internal;

public final class RectBounds extends LiteMessage {
    private int bitField;
    private float bottom;
    private float left;
    private float right;
    private float top;

    private static final RectBounds DEFAULT_INSTANCE;
    static {
        RectBounds instance = new RectBounds();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(RectBounds.class, instance);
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
                        "",
                        "",
                };
                RectBounds dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        dflt,
                        "",
                        objs);
            }
            case 3: {
                return new RectBounds();
            }
            case 4: {
                return new MessageWrapper(RectBounds.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
