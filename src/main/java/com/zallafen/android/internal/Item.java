package com.zallafen.android.internal;

public final class Item extends LiteMessage {
    private String summary;
    private String title;
    private int bitField;
    private int level;

    public Item() {
        this.title = "";
        this.summary = "";
        this.level = 1;
    }

    private static final Item DEFAULT_INSTANCE;
    static {
        Item instance = new Item();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Item.class, instance);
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
                        EnumVerifiers.LEVEL_VERIFIER,
                };
                Item dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        dflt,
                        "",
                        objs);
            }
            case 3: {
                return new Item();
            }
            case 4: {
                return new MessageWrapper(Item.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
