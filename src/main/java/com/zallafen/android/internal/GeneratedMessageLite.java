package com.zallafen.android.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the protobuf-lite messages. Each message class registers its default instance when it is
 * loaded and answers dynamicMethod by number: 1 initialised flag, 3 message info, 4 new instance,
 * 5 new builder, 6 default instance.
 */
public abstract class GeneratedMessageLite {
    private static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    protected static void registerDefaultInstance(Class<?> type, GeneratedMessageLite instance) {
        defaultInstances.put(type, instance);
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

    public final Object createBuilder() {
        return dynamicMethod(5, null);
    }
}
