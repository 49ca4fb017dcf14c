/*
 * Declares a message type holding one list field, items, which starts as the shared
 * RepeatedLists.EMPTY; its static block creates and registers the default instance before
 * dynamicMethod can answer numbered requests from it.
 */
package com.zallafen.android.internal;

public final class Batch2 extends LiteMessage {
    private static final Batch2 defaultInstance;

    static {
        defaultInstance = new Batch2();
        LiteMessage.registerDefaultInstance(Batch2.class, defaultInstance);
    }

    private RepeatedList items = RepeatedLists.EMPTY;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Requests are numbered from 1, so request 1 reaches case 0 and always reports 1 here;
        // request 3 builds a field table that carries SessionInfo.class.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", SessionInfo.class};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Batch2();
            case 4:
                return new MessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
