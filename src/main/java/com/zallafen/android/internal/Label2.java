package com.zallafen.android.internal;

public final class Label2 extends LiteMessage {
    private String name;
    private String title;
    private int bitField;

    public Label2() {
        this.name = "";
        this.title = "";
    }

    private static final Label2 DEFAULT_INSTANCE;
    static {
        Label2 instance = new Label2();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(Label2.class, instance);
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
                Label2 dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(dflt, "", objs);
            }
            case 3: {
                return new Label2();
            }
            case 4: {
                return new MessageWrapper(Label2.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
