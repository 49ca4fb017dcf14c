package com.zallafen.android.internal;

import java.nio.ByteBuffer;

/**
 * The emoji metadata list as MappedMetadataReader finds it in the font: the buffer, the root
 * table's position, its vtable and the vtable's size.
 */
public final class MetadataBuffer extends MetadataBase {
    public ByteBuffer buffer;
    public int root;
    public int vtable;
    public int entrySize;
}
