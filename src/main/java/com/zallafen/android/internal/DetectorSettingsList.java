/*
 * Wraps a single list of DetectorSettings messages, which starts as the shared empty list. The
 * static block registers one default instance, which dynamicMethod returns for code 6, and code 4
 * yields a fresh empty list.
 */
package com.zallafen.android.internal;

public final class DetectorSettingsList extends GeneratedMessageLite {
    private static final DetectorSettingsList DEFAULT_INSTANCE;
    private MessageList items;

    public DetectorSettingsList() {
        this.items = MessageLists.EMPTY;
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int arg, GeneratedMessageLite message) {
        // Subtracting one maps code 1 to the constant byte 1 and code 5 to a builder over the
        // default; code 2 matches no case and returns null.
        switch (arg - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] erasedArgs = new Object[]{"", DetectorSettings.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", erasedArgs);
            case 3:
                return new DetectorSettingsList();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DetectorSettingsList detector = new DetectorSettingsList();
        DEFAULT_INSTANCE = detector;
        GeneratedMessageLite.registerDefaultInstance(DetectorSettingsList.class, detector);
    }
}
