/*
 * Holds a list of points, set to the shared empty list on construction. A static block registers
 * the default instance. dynamicMethod returns it, new lists, builders or a field table that names
 * ScoredPoint as the element class.
 */
package com.zallafen.android.internal;

public final class PointList extends GeneratedMessageLite {
    private static final PointList DEFAULT_INSTANCE;
    private MessageList points;

    public PointList() {
        this.points = MessageLists.EMPTY;
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int arg, GeneratedMessageLite message) {
        // For example, code 5 maps to case 4 and builds a MessageBuilder2 over the default, while
        // code 2 returns null.
        switch (arg - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] erasedArgs = new Object[]{"", ScoredPoint.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", erasedArgs);
            case 3:
                return new PointList();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        PointList point = new PointList();
        DEFAULT_INSTANCE = point;
        GeneratedMessageLite.registerDefaultInstance(PointList.class, point);
    }
}
