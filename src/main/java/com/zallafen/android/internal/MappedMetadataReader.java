/*
 * Finds a data entry through a table directory in a memory-mapped buffer and returns a
 * MetadataBuffer set at that entry's root. The directory and table are read big-endian, and the
 * entry itself is read little-endian. All reads go through a duplicate, so the caller's buffer
 * position stays unchanged. A missing table or entry throws IOException.
 */
package com.zallafen.android.internal;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class MappedMetadataReader {

    public static MetadataBuffer readMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        ByteBuffer slice = mappedByteBuffer.duplicate();
        slice.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) slice).position(slice.position() + 4);
        // The table count is read unsigned, and more than 100 tables is rejected. After six more
        // bytes are skipped, the directory starts at byte 12, so with two tables the records sit
        // at bytes 12 and 28.
        int tableCount = slice.getShort() & 65535;
        if (tableCount <= 100) {
            ((Buffer) slice).position(slice.position() + 6);
            long metaOffset;
            int tableIndex = 0;
            // Searches the table directory for the 'meta' table.
            while (true) {
                if (tableIndex >= tableCount) {
                    metaOffset = -1;
                    break;
                }
                // Each 16-byte record gives a tag and an unsigned offset; its other two ints are
                // skipped.
                int tag = slice.getInt();
                ((Buffer) slice).position(slice.position() + 4);
                metaOffset = ((long) slice.getInt()) & 4294967295L;
                ((Buffer) slice).position(slice.position() + 4);
                if (1835365473 == tag) {
                    break;
                }
                tableIndex++;
            }
            String str = "Cannot read metadata.";
            if (metaOffset != -1) {
                ((Buffer) slice).position(slice.position() + ((int) (metaOffset - ((long) slice.position()))));
                ((Buffer) slice).position(slice.position() + 12);
                long entryCount = ((long) slice.getInt()) & 4294967295L;
                int entryIndex = 0;
                // Looks for the 'Emji' or 'emji' data map entry.
                while (((long) entryIndex) < entryCount) {
                    int entryTag = slice.getInt();
                    long dataOffset = ((long) slice.getInt()) & 4294967295L;
                    slice.getInt();
                    if (1164798569 != entryTag && 1701669481 != entryTag) {
                        entryIndex++;
                        continue;
                    }
                    ((Buffer) slice).position((int) (dataOffset + metaOffset));
                    MetadataBuffer metadataBuffer = new MetadataBuffer();
                    // The byte order must switch before the reads below. The int at the entry
                    // start, added to that position, gives root, and the int at root, subtracted
                    // from root, gives vtable.
                    slice.order(ByteOrder.LITTLE_ENDIAN);
                    int position = slice.getInt(slice.position()) + slice.position();
                    metadataBuffer.buffer = slice;
                    metadataBuffer.root = position;
                    metadataBuffer.vtable = position - slice.getInt(position);
                    metadataBuffer.entrySize = metadataBuffer.buffer.getShort(metadataBuffer.vtable);
                    return metadataBuffer;
                }
            }
            throw new IOException(str);
        }
        throw new IOException("Cannot read metadata.");
    }
}
