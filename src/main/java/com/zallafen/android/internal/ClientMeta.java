/*
 * Small message with an int kind, a bitField and a zoom that starts at 1.0f rather than 0; the
 * static block registers the default instance, and dynamicMethod answers numbered requests from
 * it.
 */
package com.zallafen.android.internal;

public final class ClientMeta extends LiteMessage {
    private static final ClientMeta defaultInstance;

    static {
        defaultInstance = new ClientMeta();
        LiteMessage.registerDefaultInstance(ClientMeta.class, defaultInstance);
    }

    private int kind;

    private int bitField;

    private float zoom = 1.0f;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The field table carries KindEnum.CLIENT_META_VERIFIER among the plain entries,
                // and request 3 builds a fresh FieldTable on each call.
                Object[] objects = new Object[]{"", "", KindEnum.CLIENT_META_VERIFIER, ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new ClientMeta();
            case 4:
                return new MessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
