/*
 * Palette holds a float, two ints and a flag, plus a bit-field int. It returns its default, new
 * instances, a MessageBuilder2 or layout info from dynamicMethod.
 */
package com.zallafen.android.internal;

public final class Palette extends ProtoMessage {
    private static final Palette DEFAULT_INSTANCE;
    private float ratio;
    private int number;
    private boolean enabled;
    private int otherNumber;
    private int bitField0;

    static {
        Palette defaultInstance = new Palette();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Palette.class, defaultInstance);
    }

    public Palette() {
        // Only ratio gets a non-zero start, 0.8f; number, otherNumber and enabled keep 0, 0 and
        // false.
        this.ratio = 0.8f;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // The array has five entries, all strings, with no class or verifier reference.
                Object[] objects = {"", "", "", "", ""};
                Palette instance = Palette.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance,
                        "",
                        objects);
            }
            case 3: {
                return new Palette();
            }
            case 4: {
                return new MessageBuilder2(Palette.DEFAULT_INSTANCE);
            }
            case 5: {
                return Palette.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
