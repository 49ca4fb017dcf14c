/*
 * Bundles a message string, a TimingInfo, a ByteData status and a bit mask. The status starts as
 * ByteData.EMPTY and the message as an empty string, while timing is left null. The static block
 * registers the default instance that dynamicMethod returns for code 6.
 */
package com.zallafen.android.internal;

public final class VisionResult extends GeneratedMessageLite {
    private static final VisionResult DEFAULT_INSTANCE;
    private int bitFlags;
    private String message;
    private TimingInfo timing;
    private ByteData status;

    public VisionResult() {
        this.status = ByteData.EMPTY;
        this.message = "";
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int typeCode, GeneratedMessageLite argument) {
        // Code 3 becomes case 2 and returns a four-entry field table; code 2 returns null.
        switch (typeCode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] arg = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", arg);
            case 3:
                return new VisionResult();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        VisionResult result = new VisionResult();
        DEFAULT_INSTANCE = result;
        GeneratedMessageLite.registerDefaultInstance(VisionResult.class, result);
    }
}
