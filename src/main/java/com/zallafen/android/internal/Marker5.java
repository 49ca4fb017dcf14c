/*
 * Message type with no fields of its own that extends BotHolder; it caches an initialization
 * result and hands out ExtensionMessageBuilder builders around the registered default instance.
 */
package com.zallafen.android.internal;

public final class Marker5 extends BotHolder {
    private static final Marker5 defaultInstance;

    static {
        defaultInstance = new Marker5();
        LiteMessage.registerDefaultInstance(Marker5.class, defaultInstance);
    }

    private byte memoizedIsInitialized = 2;

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessage argument) {
        switch (methodToInvoke - 1) {
            case 0:
                return memoizedIsInitialized;

            default:
                // Request 2 and any unlisted number set the cached flag: a null argument gives 0,
                // any other argument gives 1.
                byte initialized = argument == null ? (byte) 0 : 1;
                memoizedIsInitialized = initialized;

                return null;
            case 2:
                // The field table gets null objects because this type declares no fields to
                // describe.
                return new FieldTable(defaultInstance, "", null);
            case 3:
                return new Marker5();
            case 4:
                return new ExtensionMessageBuilder(defaultInstance);

            case 5:
                return defaultInstance;
        }

    }
}
