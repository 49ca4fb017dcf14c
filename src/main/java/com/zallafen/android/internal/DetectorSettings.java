/*
 * Holds detector settings: a count, a mode, a version, a name, a label, a timestampMicros long, a
 * payload object and a list of entries. New instances start with version 0, empty strings and an
 * empty list. A static block makes the registered default instance, and dynamicMethod returns it,
 * new instances, a builder or a field table by code.
 */
package com.zallafen.android.internal;

public final class DetectorSettings extends GeneratedMessageLite {
    private static final DetectorSettings DEFAULT_INSTANCE;
    private int bitFlags;
    private int count;
    private MessageList data;
    private String label;
    private int mode;
    private String name;
    private Object payload;
    private int version;
    private long timestampMicros;

    public DetectorSettings() {
        this.version = 0;
        this.name = "";
        // The list starts as the shared empty list, so a new instance holds a list rather than
        // null.
        this.data = MessageLists.EMPTY;
        this.label = "";
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int variant, GeneratedMessageLite arg) {
        switch (variant - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Besides the field entries, the table names DetectorEntry, five payload classes
                // and two enum verifiers.
                Object[] fieldMap = new Object[]{"", "", "", "", EnumVerifiers.COMMON_VERIFIER, "", "", DetectorEntry.class, "", FirstDetectorPayload.class,
                        SecondDetectorPayload.class, ThirdDetectorPayload.class, FourthDetectorPayload.class, FifthDetectorPayload.class, "", "", EnumVerifiers.DETECTOR_VERIFIER};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fieldMap);
            case 3:
                return new DetectorSettings();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DetectorSettings message = new DetectorSettings();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(DetectorSettings.class, message);
    }
}
