package com.zallafen.android.internal;

public final class Wrapper3 extends LiteMessage {
    private ProtoList entries;

    public Wrapper3() {
        this.entries = ProtoArrayList.EMPTY;
    }

    private static final Wrapper3 DEFAULT_INSTANCE;
    static {
        Wrapper3 instance = new Wrapper3();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Wrapper3.class, instance);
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
                        TimeRange.class,
                };
                Wrapper3 dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new Wrapper3();
            }
            case 4: {
                return new MessageWrapper(Wrapper3.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
