package com.zallafen.android.internal;

/**
 * A LiteMessage's schema as the message declares it: its default instance, the encoded field info
 * and the objects that info refers to.
 */
public final class FieldTable implements MessageInfo {
    public final LiteMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public FieldTable(LiteMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
