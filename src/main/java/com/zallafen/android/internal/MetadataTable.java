package com.zallafen.android.internal;

import java.nio.ByteBuffer;

/**
 * One emoji's metadata item.
 */
public final class MetadataTable extends MetadataBase {
    public MetadataTable(ByteBuffer data, int start) {
        this.data = data;
        this.start = start;
    }
}
