package com.zallafen.android.internal;

public final class Status2 extends LiteMessage {
    private int bitField;
    private boolean enabled;
    private String description;

    public Status2() {
        this.description = "";
    }

    private static final Status2 DEFAULT_INSTANCE;
    static {
        Status2 instance = new Status2();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Status2.class, instance);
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
                Status2 dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new Status2();
            }
            case 4: {
                return new MessageWrapper(Status2.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
