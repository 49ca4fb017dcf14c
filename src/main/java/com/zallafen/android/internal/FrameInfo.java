/*
 * Describes a frame by width, height, rotation, name, uri and a bit mask. The name and uri start
 * empty, and the integers start at zero. The static block creates and registers the default
 * instance that dynamicMethod returns for code 6.
 */
package com.zallafen.android.internal;

public final class FrameInfo extends GeneratedMessageLite {
    private static final FrameInfo DEFAULT_INSTANCE;
    private int bitFlags;
    private int height;
    private String name;
    private int rotation;
    private String uri;
    private int width;

    public FrameInfo() {
        this.name = "";
        this.uri = "";
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int typeCode, GeneratedMessageLite message) {
        // Code 5 becomes case 4 and builds a MessageBuilder2 over the default; codes below 1 or
        // above 6 return null.
        switch (typeCode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new FrameInfo();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        FrameInfo frame = new FrameInfo();
        DEFAULT_INSTANCE = frame;
        GeneratedMessageLite.registerDefaultInstance(FrameInfo.class, frame);
    }
}
