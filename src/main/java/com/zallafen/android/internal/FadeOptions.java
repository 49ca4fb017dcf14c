/*
 * FadeOptions holds one float that defaults to 0.3f, plus a bit-field int. It answers
 * dynamicMethod codes with its default, new instances, a MessageBuilder2 or layout data.
 */
package com.zallafen.android.internal;

public final class FadeOptions extends ProtoMessage {
    private static final FadeOptions DEFAULT_INSTANCE;
    private float ratio;
    private int bitField0;

    static {
        FadeOptions defaultInstance = new FadeOptions();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(FadeOptions.class, defaultInstance);
    }

    public FadeOptions() {
        // Because the constructor sets 0.3f, the DEFAULT_INSTANCE built in the static block also
        // reports 0.3f, not 0.0f.
        this.ratio = 0.3f;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // Codes other than 1, 3, 4, 5 and 6 fall to default and return null; for example, 0
        // becomes -1 and 2 becomes 1.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", ""};
                FadeOptions instance = FadeOptions.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new FadeOptions();
            }
            case 4: {
                return new MessageBuilder2(FadeOptions.DEFAULT_INSTANCE);
            }
            case 5: {
                return FadeOptions.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
