package com.zallafen.android.internal;

public final class TimestampEvent extends LiteMessage {
    private ProtoList payload;
    private int bitField;
    private long timestamp;

    public TimestampEvent() {
        this.payload = ProtoArrayList.EMPTY;
    }

    private static final TimestampEvent DEFAULT_INSTANCE;
    static {
        TimestampEvent instance = new TimestampEvent();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(TimestampEvent.class, instance);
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
                TimestampEvent dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new TimestampEvent();
            }
            case 4: {
                return new MessageWrapper(TimestampEvent.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
