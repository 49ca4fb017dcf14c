/*
 * Holds five integer counters: rowStart, rowEnd, colStart, colEnd and depth, all left at zero by
 * the empty constructor. A static block registers the default instance, and dynamicMethod uses it
 * to return builders, new instances or a field table by code.
 */
package com.zallafen.android.internal;

public final class FrameCounters extends GeneratedMessageLite {
    private static final FrameCounters DEFAULT_INSTANCE;
    private int colEnd;
    private int colStart;
    private int depth;
    private int rowEnd;
    private int rowStart;

    public FrameCounters() {
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite obj) {
        // For example, code 3 lands on case 2 and returns the field table over the default
        // instance; unmatched codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new FrameCounters();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        FrameCounters defaultInstance = new FrameCounters();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(FrameCounters.class, defaultInstance);
    }
}
