package com.zallafen.android.internal;

/**
 * The protobuf-lite messages whose dynamicMethod takes a GeneratedMessageLite argument.
 */
public abstract class GeneratedMessageLite extends ProtoMessage {

    protected static void registerDefaultInstance(Class<?> type, GeneratedMessageLite instance) {
        registerDefault(type, instance);
    }

    public static <T extends GeneratedMessageLite> T getDefaultInstance(Class<T> type) {
        if (!defaultInstances.containsKey(type)) {
            try {
                // Loading the message class runs its static block, which registers the instance.
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return type.cast(defaultInstances.get(type));
    }

    public abstract Object dynamicMethod(int method, GeneratedMessageLite arg);

    @Override
    public final Object dynamicMethod(int method, ProtoMessage arg) {
        return dynamicMethod(method, (GeneratedMessageLite) arg);
    }
}
