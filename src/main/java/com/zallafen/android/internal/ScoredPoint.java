/*
 * Holds an integer index and float x and y coordinates, all zero in a new instance. A static block
 * registers the default instance. dynamicMethod returns it, new points, builders or a three-entry
 * field table by code.
 */
package com.zallafen.android.internal;

public final class ScoredPoint extends GeneratedMessageLite {
    private static final ScoredPoint DEFAULT_INSTANCE;
    private int index;
    private float x;
    private float y;

    public ScoredPoint() {
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        // Code 1 maps to case 0 and returns byte 1; code 2 has no case and returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new ScoredPoint();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ScoredPoint point = new ScoredPoint();
        DEFAULT_INSTANCE = point;
        GeneratedMessageLite.registerDefaultInstance(ScoredPoint.class, point);
    }
}
