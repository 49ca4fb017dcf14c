/*
 * EnumField holds two ints behind a bit-field int. Its only behaviour is dynamicMethod, which
 * serves the shared default, fresh instances, a MessageBuilder2 and layout, chosen by code.
 */
package com.zallafen.android.internal;

public final class EnumField extends ProtoMessage {
    private static final EnumField DEFAULT_INSTANCE;
    private int bitField0;
    private int number;
    private int otherNumber;

    static {
        // The class initializer stores the instance in DEFAULT_INSTANCE before registering it, so
        // the field is already set when registerDefault is called here.
        EnumField defaultInstance = new EnumField();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(EnumField.class, defaultInstance);
    }

    public EnumField() {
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
                EnumField instance = EnumField.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                // Each call makes a new object with both ints at 0, whereas case 5 hands back the
                // same shared instance every time.
                return new EnumField();
            }
            case 4: {
                return new MessageBuilder2(EnumField.DEFAULT_INSTANCE);
            }
            case 5: {
                return EnumField.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
