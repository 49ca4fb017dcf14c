/*
 * Layout holds two floats and an int with non-zero defaults, behind a bit-field int. Its
 * dynamicMethod serves the default, new instances, a MessageBuilder2 and layout data.
 */
package com.zallafen.android.internal;

public final class Layout extends ProtoMessage {
    private static final Layout DEFAULT_INSTANCE;
    private int bitField0;
    private float ratio;
    private int number;
    private float otherRatio;

    static {
        Layout defaultInstance = new Layout();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Layout.class, defaultInstance);
    }

    public Layout() {
        // These defaults (ratio 0.7f, number 2 and otherRatio 0.2f) also apply to
        // DEFAULT_INSTANCE, because the static block calls this constructor.
        this.ratio = 0.7f;
        this.number = 2;
        this.otherRatio = 0.2f;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", ""};
                Layout instance = Layout.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance,
                        "",
                        objects);
            }
            case 3: {
                // A methodToInvoke of 4 yields a new Layout that already holds 0.7f, 2 and 0.2f.
                return new Layout();
            }
            case 4: {
                return new MessageBuilder2(Layout.DEFAULT_INSTANCE);
            }
            case 5: {
                return Layout.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
