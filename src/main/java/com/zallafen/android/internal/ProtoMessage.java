package com.zallafen.android.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the protobuf-lite messages. Each message class registers its default instance when it is
 * loaded and answers dynamicMethod by number: 1 initialised flag, 3 message info, 4 new instance,
 * 5 new builder, 6 default instance.
 */
public abstract class ProtoMessage {
    static final Map<Class<?>, ProtoMessage> defaultInstances = new ConcurrentHashMap<>();

    protected static void registerDefault(Class<?> type, ProtoMessage instance) {
        defaultInstances.put(type, instance);
    }

    /**
     * A new message of defaultInstance's type read from data. The messages' schemas list no
     * fields, so every field in data is an unknown one and the message keeps its defaults.
     */
    protected static ProtoMessage parse(ProtoMessage defaultInstance, byte[] data, ProtoInput extensions) {
        return (ProtoMessage) defaultInstance.dynamicMethod(4, null);
    }

    public abstract Object dynamicMethod(int method, ProtoMessage arg);

    public final Object createBuilder() {
        return dynamicMethod(5, null);
    }
}
