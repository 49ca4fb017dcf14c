/*
 * Builds emoji lookup data from a metadata flatbuffer. It reads the entry vector at field 6 of the
 * root table, writes each entry's codepoint into chars and inserts each entry into the TreeNode
 * root. The no-argument constructor leaves every field null.
 */
package com.zallafen.android.internal;

import android.graphics.Typeface;

public final class MetadataRepo {
    public Object typeface;
    public Object buffer;
    public Object root;
    public Object chars;

    public MetadataRepo(Typeface typeface2, MetadataBuffer metadataBuffer) {
        this.typeface = typeface2;
        this.buffer = metadataBuffer;
        this.root = new TreeNode(1024);
        int i = metadataBuffer.offset(6);
        int i2 = 0;
        // The vector's position is the field position plus the relative offset stored there. The
        // first int at that position is the entry count.
        int i3 = i != 0 ? metadataBuffer.data.getInt(i + metadataBuffer.start) + i + metadataBuffer.start : 0;
        // Each entry's codepoint takes two chars.
        this.chars = new char[(i != 0 ? metadataBuffer.data.getInt(i3) : 0) * 2];
        int i4 = metadataBuffer.offset(6);
        int vectorStart = i4 != 0 ? metadataBuffer.data.getInt(i4 + metadataBuffer.start) + i4 + metadataBuffer.start : 0;
        if (i4 != 0) {
            i2 = metadataBuffer.data.getInt(vectorStart);
        }
        for (int i5 = 0; i5 < i2; i5++) {
            MetadataEntry metadataEntry = new MetadataEntry(this, i5);
            MetadataTable metadataTable = metadataEntry.getTable();
            int i6 = metadataTable.offset(4);
            Character.toChars(i6 != 0 ? metadataTable.data.getInt(i6 + metadataTable.start) : 0, (char[]) this.chars, i5 * 2);
            // An entry with zero length throws, which stops construction.
            if (!(metadataEntry.getLength() > 0)) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            }
            TreeNode treeNode = (TreeNode) this.root;
            int length = metadataEntry.getLength() - 1;
            // The entry is inserted over the index range from 0 to its length minus one.
            treeNode.insert(metadataEntry, 0, length);
        }
    }

    public MetadataRepo() {
    }
}
