/*
 * Message with a single int count and a bitField; dynamicMethod answers numbered requests from the
 * registered default instance.
 */
package com.zallafen.android.internal;

public final class Pair extends LiteMessage {
    private static final Pair defaultInstance;

    static {
        defaultInstance = new Pair();
        LiteMessage.registerDefaultInstance(Pair.class, defaultInstance);
    }

    private int bitField;

    private int count;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Request 1 always yields 1 because this type keeps no initialization flag.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", ""};
                // Unlike most messages here, request 3 returns a RawMessageInfo instead of a
                // FieldTable.
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new Pair();
            case 4:
                return new MessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
