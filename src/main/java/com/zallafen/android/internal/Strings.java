/*
 * Message with three strings, title, label and summary, each initialized to "", plus a bitField;
 * like Pair, it describes itself with a RawMessageInfo instead of a FieldTable.
 */
package com.zallafen.android.internal;

public final class Strings extends LiteMessage {
    private static final Strings defaultInstance;

    static {
        defaultInstance = new Strings();
        LiteMessage.registerDefaultInstance(Strings.class, defaultInstance);
    }

    private int bitField;

    private String title = "";

    private String label = "";

    private String summary = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Request 5 returns a fresh MessageWrapper around the default instance; requests outside 1
        // to 6 return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", ""};
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new Strings();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
