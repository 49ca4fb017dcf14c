package com.zallafen.android.internal;

import java.nio.ByteBuffer;

/**
 * A table of the emoji metadata (a flatbuffer): the buffer and the table's position in it.
 */
public abstract class MetadataBase {
    public ByteBuffer data;
    public int start;

    /** Where field's value sits, relative to start; 0 when the table lacks the field. */
    public final int offset(int field) {
        int vtable = start - data.getInt(start);
        return field < data.getShort(vtable) ? data.getShort(vtable + field) : 0;
    }
}
