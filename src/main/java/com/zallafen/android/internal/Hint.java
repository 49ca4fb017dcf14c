/*
 * Hint holds two strings behind a bit-field int. Its dynamicMethod hands out the shared default,
 * new instances, a MessageBuilder2 and layout info.
 */
package com.zallafen.android.internal;

public final class Hint extends ProtoMessage {
    private static final Hint DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Both strings are set by their declarations, so neither starts as null.
     */
    private String text = "";
    private String otherText = "";

    static {
        Hint defaultInstance = new Hint();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Hint.class, defaultInstance);
    }

    public Hint() {
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", ""};
                Hint instance = Hint.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new Hint();
            }
            case 4: {
                return new MessageBuilder2(Hint.DEFAULT_INSTANCE);
            }
            // Returns the object built in the static block, the same reference on every call.
            case 5: {
                return Hint.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
