/*
 * Toggle holds a flag and an int mode that defaults to 1, behind a bit-field int. newBuilder
 * obtains a ToggleBuilder through createBuilder, and setDefaultMode rewrites a given toggle in
 * place. Its dynamicMethod serves the default, new instances, builders and layout data.
 */
package com.zallafen.android.internal;

public final class Toggle extends ProtoMessage {
    private static final Toggle DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private int mode;

    static {
        Toggle defaultInstance = new Toggle();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefault(Toggle.class, defaultInstance);
    }

    public Toggle() {
        this.mode = 1;
    }

    public static ToggleBuilder newBuilder() {
        // The cast matches the builder type that case 4 of dynamicMethod produces, a ToggleBuilder
        // around DEFAULT_INSTANCE.
        return (ToggleBuilder) Toggle.DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Sets mode to 1 and ORs bit 1 into bitField0, leaving the other bits as they were; for
     * example, a bitField0 of 2 becomes 3. A null toggle throws a NullPointerException.
     */
    public static void setDefaultMode(Toggle toggle) {
        toggle.mode = 1;
        toggle.bitField0 |= 1;
    }

    // 0: initialized flag, 2: field layout, 3: new instance, 4: builder, 5: default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessage argument) {
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // EnumChecks.VERIFIER sits third among the string entries, as it does in Anchor.
                Object[] objects = {"", "", EnumChecks.VERIFIER, ""};
                Toggle instance = Toggle.DEFAULT_INSTANCE;
                return new FieldLayoutInfo(instance, "", objects);
            }
            case 3: {
                return new Toggle();
            }
            case 4: {
                return new ToggleBuilder(Toggle.DEFAULT_INSTANCE);
            }
            case 5: {
                return Toggle.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
