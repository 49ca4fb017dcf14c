package com.zallafen.android.internal;

public final class Container extends LiteMessage {
    private PrimitiveList items;
    private ComponentSpec spec;
    private int bitField;

    public Container() {
        this.items = PrimitiveArrayList.EMPTY;
    }

    private static final Container DEFAULT_INSTANCE;
    static {
        Container instance = new Container();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Container.class, instance);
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
                Container dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new Container();
            }
            case 4: {
                return new MessageWrapper(Container.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
