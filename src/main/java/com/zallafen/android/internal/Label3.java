/*
 * Label3 holds two strings and a flag behind a bit-field int. Its dynamicMethod returns the shared
 * default, fresh instances, a MessageBuilder2 or field layout, chosen by code.
 */
package com.zallafen.android.internal;

public final class Label3 extends ProtoMessage {
    private static final Label3 DEFAULT_INSTANCE;
    private int bitField0;
    /**
     * Both strings are set by declaration initializers, so they are non-null in every instance,
     * and enabled starts false.
     */
    private String text = "";
    private String otherText = "";
    private boolean enabled;

    static {
        Label3 defaultInstance = new Label3();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Label3.class, defaultInstance);
    }

    public Label3() {
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // Case 3, reached with a methodToInvoke of 4, always allocates a new object; only case 5
        // returns DEFAULT_INSTANCE itself.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", ""};
                Label3 instance = Label3.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance,
                        "",
                        objects);
            }
            case 3: {
                return new Label3();
            }
            case 4: {
                return new MessageBuilder2(Label3.DEFAULT_INSTANCE);
            }
            case 5: {
                return Label3.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
