/*
 * AttributeList wraps a single message list and, like HintList, keeps no bit-field int. Its
 * dynamicMethod supplies the default, fresh instances, a MessageBuilder2 and layout data.
 */
package com.zallafen.android.internal;

public final class AttributeList extends ProtoMessage {
    private static final AttributeList DEFAULT_INSTANCE;
    private MessageList items;

    static {
        AttributeList defaultInstance = new AttributeList();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(AttributeList.class, defaultInstance);
    }

    public AttributeList() {
        // The list starts as ByteStringHolder.EMPTY, so new instances and DEFAULT_INSTANCE share
        // that one empty holder until it is replaced.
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
                // The layout array pairs one string with Attribute.class, the only class reference
                // it carries.
                Object[] objects = {"", Attribute.class};
                AttributeList instance = AttributeList.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new AttributeList();
            }
            case 4: {
                return new MessageBuilder2(AttributeList.DEFAULT_INSTANCE);
            }
            case 5: {
                return AttributeList.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
