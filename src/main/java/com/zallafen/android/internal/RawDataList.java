/*
 * Holds one integer array, which starts as the shared empty int array. Its static block registers
 * the default instance. dynamicMethod returns that instance, new instances, builders or a
 * one-entry field table by code.
 */
package com.zallafen.android.internal;

public final class RawDataList extends GeneratedMessageLite {
    private static final RawDataList DEFAULT_INSTANCE;
    private IntArray values;

    public RawDataList() {
        this.values = EmptyIntArray.EMPTY;
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int methodId, GeneratedMessageLite args) {
        // Code 3 lands on case 2 and returns the field table; codes 2, 0 and above 6 return null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] arr = new Object[]{""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", arr);
            case 3:
                return new RawDataList();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        RawDataList rawData = new RawDataList();
        DEFAULT_INSTANCE = rawData;
        GeneratedMessageLite.registerDefaultInstance(RawDataList.class, rawData);
    }
}
