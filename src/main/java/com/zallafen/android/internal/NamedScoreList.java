/*
 * Holds a list of NamedScore results, which starts as the shared empty list. Its static block
 * creates and registers the default instance. dynamicMethod returns that instance for code 6 and
 * builds new lists or builders for codes 4 and 5.
 */
package com.zallafen.android.internal;

public final class NamedScoreList extends GeneratedMessageLite {
    private static final NamedScoreList DEFAULT_INSTANCE;
    private MessageList results;

    public NamedScoreList() {
        this.results = MessageLists.EMPTY;
    }

    // Generated-message operations, selected by operation code.
    @Override
    public final Object dynamicMethod(int methodType, GeneratedMessageLite arg) {
        // The field table for code 3 names NamedScore as the class of the list's elements; unknown
        // codes return null.
        switch (methodType - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", NamedScore.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NamedScoreList();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        NamedScoreList list = new NamedScoreList();
        DEFAULT_INSTANCE = list;
        GeneratedMessageLite.registerDefaultInstance(NamedScoreList.class, list);
    }
}
