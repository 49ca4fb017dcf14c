/*
 * Message with an enabled flag, a float weight and a bitField; the static block creates and
 * registers the default instance before dynamicMethod can hand it out.
 */
package com.zallafen.android.internal;

public final class Flags2 extends LiteMessage {
    private static final Flags2 defaultInstance;

    static {
        defaultInstance = new Flags2();
        LiteMessage.registerDefaultInstance(Flags2.class, defaultInstance);
    }

    private boolean enabled;

    private int bitField;

    private float weight;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Tracing request 4: 4 - 1 = 3, so it returns a new Flags2; request 5 returns a
        // MessageBuilder around the default instance.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Flags2();
            case 4:
                return new MessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
