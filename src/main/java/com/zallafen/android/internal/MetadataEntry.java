package com.zallafen.android.internal;

/**
 * The emoji at index in a MetadataRepo's list: its metadata item and its code points.
 */
public final class MetadataEntry {
    public final MetadataRepo repo;
    public final int index;

    public MetadataEntry(MetadataRepo repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public MetadataTable getTable() {
        MetadataBuffer list = (MetadataBuffer) repo.buffer;
        int vector = vectorStart(list, 6);
        int element = vector + 4 + index * 4;
        return new MetadataTable(list.data, element + list.data.getInt(element));
    }

    /** The number of code points of the emoji. */
    public int getLength() {
        MetadataTable table = getTable();
        return table.offset(16) == 0 ? 0 : table.data.getInt(vectorStart(table, 16));
    }

    public int keyAt(int position) {
        MetadataTable table = getTable();
        return table.data.getInt(vectorStart(table, 16) + 4 + position * 4);
    }

    private static int vectorStart(MetadataBase table, int field) {
        int at = table.offset(field) + table.start;
        return at + table.data.getInt(at);
    }
}
