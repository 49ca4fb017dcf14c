/*
 * Anchor holds a target, an int and a bit-field int. Its one entry point, dynamicMethod, returns
 * the shared default instance, a fresh instance, a MessageBuilder2 or layout data, chosen by a
 * code number.
 */
package com.zallafen.android.internal;

public final class Anchor extends ProtoMessage {
    private static final Anchor DEFAULT_INSTANCE;
    private int bitField0;
    private AnchorTarget target;
    private int number;

    static {
        // Built once at class load and stored in DEFAULT_INSTANCE before
        // ProtoMessage.registerDefault receives it under Anchor.class.
        Anchor defaultInstance = new Anchor();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Anchor.class, defaultInstance);
    }

    public Anchor() {
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // The code is shifted down by one, so a methodToInvoke of 6 reaches case 5, while 2
        // reaches case 1, which has no branch and yields null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", EnumChecks.VERIFIER, ""};
                Anchor instance = Anchor.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new Anchor();
            }
            case 4: {
                return new MessageBuilder2(Anchor.DEFAULT_INSTANCE);
            }
            case 5: {
                return Anchor.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
