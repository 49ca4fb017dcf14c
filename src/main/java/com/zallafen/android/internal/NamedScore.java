/*
 * Pairs a label, which defaults to empty, with a float score and a bit mask. The static block
 * registers the default instance. dynamicMethod returns it, a new instance, a builder or a
 * three-entry field table by code.
 */
package com.zallafen.android.internal;

public final class NamedScore extends GeneratedMessageLite {
    private static final NamedScore DEFAULT_INSTANCE;
    private int bitFlags;
    private String label;
    private float score;

    public NamedScore() {
        this.label = "";
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite o) {
        // Code 6 lands on case 5 and returns the registered default object itself, not a new
        // instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NamedScore();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        NamedScore score = new NamedScore();
        DEFAULT_INSTANCE = score;
        GeneratedMessageLite.registerDefaultInstance(NamedScore.class, score);
    }
}
