package com.zallafen.android.internal;

public final class TimeRange extends LiteMessage {
    private int bitField;
    private long end;
    private long start;

    private static final TimeRange DEFAULT_INSTANCE;
    static {
        TimeRange instance = new TimeRange();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(TimeRange.class, instance);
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
                TimeRange dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new TimeRange();
            }
            case 4: {
                return new MessageWrapper(TimeRange.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
