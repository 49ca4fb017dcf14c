/*
 * Session message with a token string, a timestamp, a bitField and an extras list; dynamicMethod
 * serves requests from the registered default instance and pairs its field table with
 * Timing2.class.
 */
package com.zallafen.android.internal;

public final class SessionInfo extends LiteMessage {
    private static final SessionInfo defaultInstance;

    static {
        defaultInstance = new SessionInfo();
        LiteMessage.registerDefaultInstance(SessionInfo.class, defaultInstance);
    }

    private String token = "";

    private int bitField;

    private long timestamp;

    private RepeatedList extras = RepeatedLists.EMPTY;

    /**
     * Initialized after extras, so both fields refer to the same RepeatedLists.EMPTY object until
     * one is reassigned; swapping the two declarations would leave this field null.
     */
    private RepeatedList extrasView = extras;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", Timing2.class, ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new SessionInfo();
            case 4:
                return new MessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
