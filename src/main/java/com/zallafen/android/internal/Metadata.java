/*
 * Metadata holds a string and a float behind a bit-field int, and Metadata.class appears in
 * ButtonStyle's layout array. Its dynamicMethod serves the default, new instances, a builder and
 * layout data.
 */
package com.zallafen.android.internal;

public final class Metadata extends ProtoMessage {
    private static final Metadata DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * text starts non-null from its initializer, and ratio starts at 0.0f.
     */
    private String text = "";
    private float ratio;

    static {
        Metadata defaultInstance = new Metadata();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Metadata.class, defaultInstance);
    }

    public Metadata() {
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // Subtracting one maps a methodToInvoke of 6 to case 5, which returns the shared instance;
        // any other unmatched code returns null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", ""};
                Metadata instance = Metadata.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new Metadata();
            }
            case 4: {
                return new MessageBuilder2(Metadata.DEFAULT_INSTANCE);
            }
            case 5: {
                return Metadata.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
