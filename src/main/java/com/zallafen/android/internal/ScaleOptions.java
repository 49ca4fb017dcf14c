/*
 * ScaleOptions holds an OptionMode and a float behind a bit-field int. Its dynamicMethod returns
 * the default, new instances, a DefaultBuilder and field layout.
 */
package com.zallafen.android.internal;

public final class ScaleOptions extends ProtoMessage {
    private static final ScaleOptions DEFAULT_INSTANCE;
    private int bitField0;
    private OptionMode mode;
    private float ratio;

    static {
        ScaleOptions defaultInstance = new ScaleOptions();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(ScaleOptions.class, defaultInstance);
    }

    public ScaleOptions() {
        // Mode starts at OptionMode.DEFAULT instead of null in every instance, the registered
        // default included, and ratio starts at 0.0f.
        this.mode = OptionMode.DEFAULT;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // A methodToInvoke of 5 reaches case 4 and returns a DefaultBuilder, while 7 reaches
        // default and returns null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", ""};
                ScaleOptions instance = ScaleOptions.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new ScaleOptions();
            }
            case 4: {
                return new DefaultBuilder(ScaleOptions.DEFAULT_INSTANCE);
            }
            case 5: {
                return ScaleOptions.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
