package com.zallafen.android.internal;

public final class CollectionHolder extends LiteMessage {
    private ProtoList values;

    public CollectionHolder() {
        this.values = ProtoArrayList.EMPTY;
    }

    private static final CollectionHolder DEFAULT_INSTANCE;
    static {
        CollectionHolder instance = new CollectionHolder();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(CollectionHolder.class, instance);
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
                        Holder.class,
                };
                CollectionHolder dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new CollectionHolder();
            }
            case 4: {
                return new MessageWrapper(CollectionHolder.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
