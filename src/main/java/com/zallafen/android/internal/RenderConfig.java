/*
 * RenderConfig holds a string, a message list, a float and two ints behind a bit-field int. Its
 * dynamicMethod hands out the default, new instances, a DefaultBuilder and layout data.
 */
package com.zallafen.android.internal;

public final class RenderConfig extends ProtoMessage {
    private static final RenderConfig DEFAULT_INSTANCE;
    private int bitField0;
    private String text = "";
    private MessageList items;
    private float ratio;
    private int number;
    private int otherNumber;

    static {
        RenderConfig defaultInstance = new RenderConfig();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(RenderConfig.class, defaultInstance);
    }

    public RenderConfig() {
        // The list starts as the shared ByteStringHolder.EMPTY, the string starts from its
        // initializer, and the numeric fields start at zero.
        this.items = ByteStringHolder.EMPTY;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", "", "", ""};
                RenderConfig instance = RenderConfig.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance,
                        "",
                        objects);
            }
            case 3: {
                return new RenderConfig();
            }
            case 4: {
                // The result is a DefaultBuilder, not a MessageBuilder2, and it wraps
                // DEFAULT_INSTANCE.
                return new DefaultBuilder(RenderConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return RenderConfig.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
