/*
 * ButtonStyle keeps a float, a flag and a message list behind a bit-field int. Unlike most types
 * here, its dynamicMethod builds a DefaultBuilder rather than a MessageBuilder2.
 */
package com.zallafen.android.internal;

public final class ButtonStyle extends ProtoMessage {
    private static final ButtonStyle DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Field initializers run before the empty constructor body, so every instance, the default one
     * included, starts with ratio 0.2f and the empty list holder.
     */
    private float ratio = 0.2f;
    private boolean enabled;
    private MessageList items = ByteStringHolder.EMPTY;

    static {
        ButtonStyle defaultInstance = new ButtonStyle();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(ButtonStyle.class, defaultInstance);
    }

    public ButtonStyle() {
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Metadata.class sits last in the layout array, after four strings.
                Object[] objects = {"", "", "", "", Metadata.class};
                ButtonStyle instance = ButtonStyle.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new ButtonStyle();
            }
            case 4: {
                return new DefaultBuilder(ButtonStyle.DEFAULT_INSTANCE);
            }
            case 5: {
                return ButtonStyle.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
