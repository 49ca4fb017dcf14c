/*
 * Dimensions2 holds one float behind a bit-field int. Its dynamicMethod returns the registered
 * default, new instances, a MessageBuilder2 or layout info, depending on the code passed.
 */
package com.zallafen.android.internal;

public final class Dimensions2 extends ProtoMessage {
    private static final Dimensions2 DEFAULT_INSTANCE;
    private int bitField0;
    private float ratio;

    static {
        Dimensions2 defaultInstance = new Dimensions2();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Dimensions2.class, defaultInstance);
    }

    /**
     * With no initializer, ratio starts at 0.0f in every new instance and in DEFAULT_INSTANCE.
     */
    public Dimensions2() {
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // A methodToInvoke of 3 becomes case 2, which builds a new FieldLayoutInfo from
        // DEFAULT_INSTANCE, a string and a two-element array on each call.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", ""};
                Dimensions2 instance = Dimensions2.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new Dimensions2();
            }
            case 4: {
                return new MessageBuilder2(Dimensions2.DEFAULT_INSTANCE);
            }
            case 5: {
                return Dimensions2.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
