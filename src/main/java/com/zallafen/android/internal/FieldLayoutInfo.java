package com.zallafen.android.internal;

/**
 * A ProtoMessage's schema as the message declares it: its default instance, the encoded field info
 * and the objects that info refers to.
 */
public final class FieldLayoutInfo implements MessageInfo {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public FieldLayoutInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
