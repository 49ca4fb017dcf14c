/*
 * Message holding a samples list, which begins as the shared RepeatedLists.EMPTY, a long timestamp
 * and a bitField; the static block registers the default instance before use.
 */
package com.zallafen.android.internal;

public final class Sample2 extends LiteMessage {
    private static final Sample2 defaultInstance;

    static {
        defaultInstance = new Sample2();
        LiteMessage.registerDefaultInstance(Sample2.class, defaultInstance);
    }

    private RepeatedList samples = RepeatedLists.EMPTY;

    private long timestamp;

    private int bitField;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Request 6 maps to case 5 and returns that same registered instance; request 5 wraps it
        // in a new MessageWrapper on each call.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Sample2();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
