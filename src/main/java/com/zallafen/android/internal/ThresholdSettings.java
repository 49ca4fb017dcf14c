/*
 * Holds a float threshold, a float list of scores, a maximum count, three booleans, a LabelSet and
 * a bit mask. A new instance starts with an empty score list and maxCount 1. A static block
 * registers the default instance. dynamicMethod uses it to serve new instances, builders and a
 * field table.
 */
package com.zallafen.android.internal;

public final class ThresholdSettings extends GeneratedMessageLite {
    private static final ThresholdSettings DEFAULT_INSTANCE;
    private int bitFlags;
    private boolean enabled;
    private boolean fallback;
    private int maxCount;
    private FloatList scores;
    private LabelSet subConfig;
    private float threshold;
    private boolean strict;

    public ThresholdSettings() {
        this.scores = EmptyFloatList.EMPTY;
        this.maxCount = 1;
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int variant, GeneratedMessageLite arg) {
        // Code 6 maps to case 5 and returns the default; unmatched codes return null.
        switch (variant - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Besides the field entries, the table carries two enum verifiers.
                Object[] fieldMap = new Object[]{"", "", EnumVerifiers.COMMON_VERIFIER, "", "", "", EnumVerifiers.THRESHOLD_VERIFIER, "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fieldMap);
            case 3:
                return new ThresholdSettings();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ThresholdSettings message = new ThresholdSettings();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(ThresholdSettings.class, message);
    }
}
