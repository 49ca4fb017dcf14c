/*
 * Carries an integer id, a float score, a label, a category and a bit mask, and both strings
 * default to empty. A static block registers the shared default instance. dynamicMethod returns
 * that instance, or objects built from it, by numeric code.
 */
package com.zallafen.android.internal;

public final class LabeledScore extends GeneratedMessageLite {
    private static final LabeledScore DEFAULT_INSTANCE;
    private int bitFlags;
    private String category;
    private int id;
    private String label;
    private float score;

    public LabeledScore() {
        this.label = "";
        this.category = "";
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite arg) {
        // Code 1 maps to case 0 and returns byte 1 whatever the argument is; code 2 has no case
        // and returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new LabeledScore();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        LabeledScore score = new LabeledScore();
        DEFAULT_INSTANCE = score;
        GeneratedMessageLite.registerDefaultInstance(LabeledScore.class, score);
    }
}
