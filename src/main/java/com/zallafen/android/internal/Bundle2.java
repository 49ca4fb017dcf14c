/*
 * Message type with three message-typed blocks (head, body and tail) and a bitField; the static
 * block registers the default instance, and dynamicMethod serves requests from it, handing out
 * builders as MessageWrapper.
 */
package com.zallafen.android.internal;

public final class Bundle2 extends LiteMessage {
    private static final Bundle2 defaultInstance;

    static {
        defaultInstance = new Bundle2();
        LiteMessage.registerDefaultInstance(Bundle2.class, defaultInstance);
    }

    private HeadBlock head;

    private int bitField;

    private TailBlock tail;

    private BodyBlock body;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Request 1 always answers 1 and request 2 does nothing, since this type keeps no cached
        // initialization flag; unknown numbers return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Bundle2();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
