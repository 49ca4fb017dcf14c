/*
 * Holds processing options such as scale factors, a threshold, a timeout, a GPU flag, a mode,
 * tags, labels and a payload. It also keeps an initialization-state byte. dynamicMethod reports
 * that byte for code 1 and overwrites it for any unmatched code. A static block registers the
 * default instance that the other codes use.
 */
package com.zallafen.android.internal;

public final class ProcessingOptions extends GeneratedMessageLite {
    private static final ProcessingOptions DEFAULT_INSTANCE;
    private int bitFlags;
    private boolean enabled;
    private MessageList label;
    private int mode;
    private byte memoizedIsInitialized;
    private Object payload;
    private float scaleX;
    private float scaleY;
    private float scaleZ;
    private IntArray tags;
    private float threshold;
    private long timeoutMillis;
    private boolean useGpu;

    public ProcessingOptions() {
        this.mode = 0;
        // Starts at 2, which dynamicMethod returns for code 1 until an unmatched code replaces it
        // with 0 or 1.
        this.memoizedIsInitialized = 2;
        this.label = MessageLists.EMPTY;
        // A new instance starts with useGpu true and a threshold of 0.15 instead of zero values.
        this.useGpu = true;
        this.tags = EmptyIntArray.EMPTY;
        this.threshold = 0.15f;
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] objects = new Object[]{"", "", "", ProcessingPayload.class, "", "", ClassificationResult.class, "", "", "", "",
                        "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProcessingOptions();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other code records the initialization state.
                this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    static {
        ProcessingOptions options = new ProcessingOptions();
        DEFAULT_INSTANCE = options;
        GeneratedMessageLite.registerDefaultInstance(ProcessingOptions.class, options);
    }
}
