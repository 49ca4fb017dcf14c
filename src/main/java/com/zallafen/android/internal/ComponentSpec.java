package com.zallafen.android.internal;

public final class ComponentSpec extends LiteMessage {
    private Dimensions dimensions;
    private ProtoList extras;
    private int bitField;

    public ComponentSpec() {
        this.extras = ProtoArrayList.EMPTY;
    }

    private static final ComponentSpec DEFAULT_INSTANCE;
    static {
        ComponentSpec instance = new ComponentSpec();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(ComponentSpec.class, instance);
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
                        Extra.class,
                        "",
                };
                ComponentSpec dflt = DEFAULT_INSTANCE;
                return new RawMessageInfo(
                        dflt,
                        "",
                        objs);
            }
            case 3: {
                return new ComponentSpec();
            }
            case 4: {
                return new MessageWrapper(ComponentSpec.DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                return null;
        }
    }
}
