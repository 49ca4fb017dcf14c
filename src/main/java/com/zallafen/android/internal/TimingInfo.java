/*
 * Holds a frame index, startNanos and endNanos longs and a bit mask, all zero in a new instance
 * since no constructor is declared. The static block registers the default instance. dynamicMethod
 * returns it for code 6 and uses it for builders and the field table.
 */
package com.zallafen.android.internal;

public final class TimingInfo extends GeneratedMessageLite {
    private static final TimingInfo DEFAULT_INSTANCE;
    private int bitFlags;
    private long endNanos;
    private int frameIndex;
    private long startNanos;

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int methodId, GeneratedMessageLite arg) {
        // Code 4 maps to case 3 and returns a new zeroed instance.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new TimingInfo();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        TimingInfo info = new TimingInfo();
        DEFAULT_INSTANCE = info;
        GeneratedMessageLite.registerDefaultInstance(TimingInfo.class, info);
    }
}
