/*
 * Message with a weight, a tags list, title and description strings initialized to "", and a
 * bitField. It caches an initialization result in memoizedIsInitialized, which is read on request
 * 1 and written on request 2, and its builders are MessageWrapper objects.
 */
package com.zallafen.android.internal;

public final class Record3 extends LiteMessage {
    private static final Record3 defaultInstance;

    static {
        defaultInstance = new Record3();
        LiteMessage.registerDefaultInstance(Record3.class, defaultInstance);
    }

    private float weight;

    private RepeatedList tags = RepeatedLists.EMPTY;

    private String title = "";

    private String description = "";

    private byte memoizedIsInitialized = 2;

    private int bitField;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;

            default:
                // For request 2 with a null argument, the flag becomes 0; with any other argument,
                // it becomes 1.
                byte initialized = argument == null ? (byte) 0 : 1;
                memoizedIsInitialized = initialized;

                return null;
            case 2:
                // TagList2.class is the only class reference in this table.
                Object[] objects = new Object[]{"", "", "", "", TagList2.class, ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Record3();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
        }

    }
}
