/*
 * Attribute holds a string, a message list and a flag behind a bit-field int. It exposes its
 * default instance, new instances, a builder and field layout only through dynamicMethod codes.
 */
package com.zallafen.android.internal;

public final class Attribute extends ProtoMessage {
    private static final Attribute DEFAULT_INSTANCE;
    private int bitField0;
    private String text = "";
    private MessageList items;
    private boolean enabled;

    static {
        Attribute defaultInstance = new Attribute();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Attribute.class, defaultInstance);
    }

    public Attribute() {
        // Items start as ByteStringHolder.EMPTY, the same holder the other list-holding types here
        // start with, so a fresh Attribute never has a null list.
        this.items = ByteStringHolder.EMPTY;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                // The initialized check is a constant byte 1, so code 1 reports every Attribute as
                // initialized whatever its fields hold.
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", ""};
                Attribute instance = Attribute.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new Attribute();
            }
            case 4: {
                return new MessageBuilder2(Attribute.DEFAULT_INSTANCE);
            }
            case 5: {
                return Attribute.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
