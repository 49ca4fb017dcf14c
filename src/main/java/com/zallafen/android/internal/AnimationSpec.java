/*
 * AnimationSpec carries an OptionMode, a float and a boolean behind a bit-field int. Its
 * dynamicMethod answers codes with the shared default, new instances, a MessageBuilder2 or a
 * FieldLayoutInfo.
 */
package com.zallafen.android.internal;

public final class AnimationSpec extends ProtoMessage {
    private static final AnimationSpec DEFAULT_INSTANCE;
    private int bitField0;
    private OptionMode mode;
    private float ratio;
    private boolean enabled;

    static {
        AnimationSpec defaultInstance = new AnimationSpec();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(AnimationSpec.class, defaultInstance);
    }

    public AnimationSpec() {
        // Starting mode at OptionMode.DEFAULT means fresh instances and DEFAULT_INSTANCE hold that
        // constant rather than null, while ratio and enabled keep the Java defaults 0.0f and
        // false.
        this.mode = OptionMode.DEFAULT;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        // A methodToInvoke of 5 becomes case 4, and the builder returned there always wraps
        // DEFAULT_INSTANCE rather than a new object.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", ""};
                AnimationSpec instance = AnimationSpec.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance,
                        "",
                        objects);
            }
            case 3: {
                return new AnimationSpec();
            }
            case 4: {
                return new MessageBuilder2(AnimationSpec.DEFAULT_INSTANCE);
            }
            case 5: {
                return AnimationSpec.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
