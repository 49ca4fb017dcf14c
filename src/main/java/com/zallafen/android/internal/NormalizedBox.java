/*
 * Holds four float edges (left, top, right and bottom) plus a bit mask, all zero in a new instance
 * since no constructor is declared. The static block registers the default instance. dynamicMethod
 * returns it and objects built from it by code.
 */
package com.zallafen.android.internal;

public final class NormalizedBox extends GeneratedMessageLite {
    private static final NormalizedBox DEFAULT_INSTANCE;
    private int bitFlags;
    private float bottom;
    private float left;
    private float right;
    private float top;

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int methodType, GeneratedMessageLite arg) {
        // Code 4 becomes case 3 and returns a fresh box with all edges at zero.
        switch (methodType - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NormalizedBox();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        NormalizedBox instance = new NormalizedBox();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(NormalizedBox.class, instance);
    }
}
