/*
 * Configuration message with many scalar fields, a kind and value pair, and nested handler,
 * listener and state objects. Unlike the simpler messages, it caches an initialization result in
 * memoizedIsInitialized, which dynamicMethod reads on request 1 and writes on request 2.
 */
package com.zallafen.android.internal;

public final class ClientConfig extends LiteMessage {
    private static final ClientConfig defaultInstance;

    static {
        defaultInstance = new ClientConfig();
        LiteMessage.registerDefaultInstance(ClientConfig.class, defaultInstance);
    }

    private Listener2 handler;

    private NamedScoreList listener;

    private Callback3 state;

    private int kind = 0;

    private Object value;

    private int bitField;

    /**
     * 2 means nothing has been recorded yet; request 2 overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    private boolean enabled;

    private boolean visible;

    private float scale;

    private boolean locked;

    private boolean muted;

    private boolean autoStart;

    private float opacity;

    private int mode;

    private int selectedIndex = -1;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;

            default:
                // The default branch also catches request 2 and any number outside 1 to 6, such as
                // 0 or 7: a null argument stores 0, any other stores 1, and null is returned.
                byte initialized = argument == null ? (byte) 0 : 1;
                memoizedIsInitialized = initialized;

                return null;
            case 2:
                // ClientEntry.class and ConfigOption.class are the only class references this
                // field table carries.
                Object[] objects = new Object[]{"", "", "", ClientEntry.class, "", "", "", "", "", "", "", "", "", "", "", "", ConfigOption.class};
                return new FieldTable(defaultInstance, "", objects);
            case 3:
                return new ClientConfig();
            case 4:
                return new MessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
        }

    }
}
