/*
 * HintList wraps a single message list with no bit-field int. Through dynamicMethod it gives its
 * default, new instances, a MessageBuilder2 and layout data that names Hint.class.
 */
package com.zallafen.android.internal;

public final class HintList extends ProtoMessage {
    private static final HintList DEFAULT_INSTANCE;
    private MessageList items;

    static {
        HintList defaultInstance = new HintList();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(HintList.class, defaultInstance);
    }

    public HintList() {
        // Assigning ByteStringHolder.EMPTY in the constructor gives each new HintList, and the
        // default instance, the same empty holder rather than null.
        this.items = ByteStringHolder.EMPTY;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // A methodToInvoke of 1 becomes case 0 and returns byte 1 without looking at the list.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", Hint.class};
                HintList instance = HintList.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new HintList();
            }
            case 4: {
                return new MessageBuilder2(HintList.DEFAULT_INSTANCE);
            }
            case 5: {
                return HintList.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
