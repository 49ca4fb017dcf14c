/*
 * Timing message with startTime, endTime and duration longs, a ratio float and a bitField; the
 * static block registers the default instance, and SessionInfo names this class in its field
 * table.
 */
package com.zallafen.android.internal;

public final class Timing2 extends LiteMessage {
    private static final Timing2 defaultInstance;

    static {
        defaultInstance = new Timing2();
        LiteMessage.registerDefaultInstance(Timing2.class, defaultInstance);
    }

    private long startTime;

    private long duration;

    private int bitField;

    private long endTime;

    private float ratio;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Request 5 (case 4) returns a new MessageBuilder, not a MessageWrapper, around the
        // default instance.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Timing2();
            case 4:
                return new MessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
