/*
 * Message holding a payload object and a headers list, which starts as RepeatedLists.EMPTY. Like
 * ClientConfig, it caches an initialization result: request 1 returns memoizedIsInitialized, and
 * request 2 sets it according to whether argument is null.
 */
package com.zallafen.android.internal;

public final class Envelope2 extends LiteMessage {
    private static final Envelope2 defaultInstance;

    static {
        defaultInstance = new Envelope2();
        LiteMessage.registerDefaultInstance(Envelope2.class, defaultInstance);
    }

    private int bitField = 0;

    /**
     * Holds 2 until request 2 records 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    private Object payload;

    private RepeatedList headers = RepeatedLists.EMPTY;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;

            default:
                // Any number other than 1 and 3 to 6 lands here as well and overwrites the cached
                // flag.
                byte initialized = argument == null ? (byte) 0 : 1;
                memoizedIsInitialized = initialized;

                return null;
            case 2:
                // HeaderMessage.class is the only class reference in this table.
                Object[] objects = new Object[]{"", "", "", HeaderMessage.class};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Envelope2();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
        }

    }
}
