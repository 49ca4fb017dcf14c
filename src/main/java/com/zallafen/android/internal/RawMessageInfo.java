package com.zallafen.android.internal;

/**
 * A message's schema as the message declares it: its default instance, the encoded field info and
 * the objects that info refers to.
 */
public final class RawMessageInfo implements MessageInfo {
    public final GeneratedMessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(GeneratedMessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
