/*
 * Message with a bitField, a threshold that defaults to 50.0f and a mode that defaults to 1, so a
 * fresh instance and the registered default one both start with those values rather than zeros.
 */
package com.zallafen.android.internal;

public final class Scaler extends LiteMessage {
    private static final Scaler defaultInstance;

    static {
        defaultInstance = new Scaler();
        LiteMessage.registerDefaultInstance(Scaler.class, defaultInstance);
    }

    private int bitField;

    private float threshold = 50.0f;

    private int mode = 1;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Request 4 returns a new Scaler that carries the same field defaults.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Scaler();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
