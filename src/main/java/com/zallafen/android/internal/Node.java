/*
 * Message with left and right child blocks, a depth and a bitField; the static block registers the
 * default instance, and dynamicMethod serves requests with MessageWrapper builders.
 */
package com.zallafen.android.internal;

public final class Node extends LiteMessage {
    private static final Node defaultInstance;

    static {
        defaultInstance = new Node();
        LiteMessage.registerDefaultInstance(Node.class, defaultInstance);
    }

    private LeftNode left;

    private RightNode right;

    private int bitField;

    private int depth;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        // Unknown request numbers, for instance 0 or 7, fall to default and return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The table carries KindEnum.NODE_DEPTH_VERIFIER between plain entries.
                Object[] objects = new Object[]{"", "", KindEnum.NODE_DEPTH_VERIFIER, "", ""};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new Node();
            case 4:
                return new MessageWrapper(defaultInstance);

            case 5:
                return defaultInstance;
            default:
                return null;
        }

    }
}
