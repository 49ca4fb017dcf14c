/*
 * Holds one result entry: a confidence float, a name, a type code, a validity flag, a payload
 * object and a bit mask, with type 0 and an empty name as defaults. A static block builds and
 * registers a shared default instance. dynamicMethod then returns that instance, new instances, a
 * builder or a field table by numeric code.
 */
package com.zallafen.android.internal;

public final class ClassificationResult extends GeneratedMessageLite {
    private static final ClassificationResult DEFAULT_INSTANCE;
    private int bitFlags;
    private float confidence;
    private String name;
    private Object payload;
    private int type;
    private boolean valid;

    public ClassificationResult() {
        this.type = 0;
        this.name = "";
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite obj) {
        // The code is shifted down by one, so code 4 maps to case 3 and returns a new instance,
        // while code 2 and unknown codes return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] args = new Object[]{"", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new ClassificationResult();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ClassificationResult result = new ClassificationResult();
        DEFAULT_INSTANCE = result;
        // This runs after DEFAULT_INSTANCE is set, so the registered object is the same one
        // dynamicMethod returns for code 6.
        GeneratedMessageLite.registerDefaultInstance(ClassificationResult.class, result);
    }
}
