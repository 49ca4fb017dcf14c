package com.zallafen.android.internal;

public final class Holder extends LiteMessage {
    private Object payload;
    private int kind;
    private String label;
    private int bitField;

    public Holder() {
        this.kind = 0;
        this.label = "";
    }

    private static final Holder DEFAULT_INSTANCE;
    static {
        Holder instance = new Holder();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Holder.class, instance);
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
                        Wrapper3.class,
                };
                Holder dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        dflt,
                        "",
                        objs);
            }
            case 3: {
                return new Holder();
            }
            case 4: {
                return new MessageWrapper(Holder.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
