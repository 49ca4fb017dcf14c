/*
 * Holds a list of RawDataList entries, which starts as the shared empty list. A static block
 * registers the default instance. dynamicMethod returns that instance, or objects built from it,
 * by code.
 */
package com.zallafen.android.internal;

public final class RawDataBatch extends GeneratedMessageLite {
    private static final RawDataBatch DEFAULT_INSTANCE;
    private MessageList entries;

    public RawDataBatch() {
        this.entries = MessageLists.EMPTY;
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int methodId, GeneratedMessageLite args) {
        // Codes are shifted down by one before matching, so code 2 hits no case and returns null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] arr = new Object[]{"", RawDataList.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", arr);
            case 3:
                return new RawDataBatch();
            case 4:
                // This type's builder is a MessageWrapper2 over the default, where the other types
                // here use MessageBuilder2.
                return new MessageWrapper2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        RawDataBatch data = new RawDataBatch();
        DEFAULT_INSTANCE = data;
        GeneratedMessageLite.registerDefaultInstance(RawDataBatch.class, data);
    }
}
