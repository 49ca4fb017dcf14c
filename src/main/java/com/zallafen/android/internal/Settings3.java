/*
 * Settings message with layout and theme blocks, visible and enabled flags that default to true,
 * an animated flag, and minRatio 0.7f and maxRatio 0.8f; the default instance registered in the
 * static block carries these same defaults.
 */
package com.zallafen.android.internal;

public final class Settings3 extends LiteMessage {
    private static final Settings3 defaultInstance;

    static {
        defaultInstance = new Settings3();
        LiteMessage.registerDefaultInstance(Settings3.class, defaultInstance);
    }

    private LayoutConfig layout;

    private ThemeConfig theme;

    private int bitField;

    private boolean visible = true;

    private boolean enabled = true;

    private boolean animated;

    private float minRatio = 0.7f;

    private float maxRatio = 0.8f;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Requests outside 1 to 6 fall to default and return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The table lists eight plain entries and no class references.
                Object[] objects = new Object[]{"", "", "", "", "", "", "", ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Settings3();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
