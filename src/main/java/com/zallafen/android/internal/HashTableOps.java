package com.zallafen.android.internal;

/**
 * Static utility methods pertaining to hash table algorithms.
 *
 */
public abstract class HashTableOps {


    /**
     * Removes the entry matching {@code key} (and {@code value}, if {@code values} is non-null)
     * from the hash table, whose entries, keys and values are kept in parallel arrays.
     *
     * @return the index of the removed entry, or -1 if there was none.
     */
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // Slots and links hold entry index plus one, so 0 always means empty or end of chain.
        int hash = Hashing.smearHash(key);
        int tableIndex = hash & mask;
        int next = readSlot(tableIndex, table);

        if (next == 0) {
            // nothing in the hash table bucket.
            return -1;
        }

        // Entries keep the hash bits above the mask, so most mismatches are rejected before equals
        // runs.
        int hashPrefix = hash & ~mask;
        int lastEntryIndex = -1;
        do {
            // Undo the one-based link to get the array index.
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & ~mask) == hashPrefix && ObjectsEquality.equal(key, keys[entryIndex]) && (values == null || ObjectsEquality.equal(value, values[entryIndex]))) {
                // The removed entry's successor, which is 0 when it was last in the chain.
                int newNext = entry & mask;
                if (lastEntryIndex == -1) {
                    // we need to update the root link
                    HashTableOps.writeSlot(table, tableIndex, newNext);
                } else {
                    // we need to update the previous entry
                    entries[lastEntryIndex] = entries[lastEntryIndex] & ~mask | newNext & mask;
                }
                return entryIndex;
            }
            // Remember this entry so a later match can relink around it.
            lastEntryIndex = entryIndex;
            next = entry & mask;
        } while (next != 0);
        return -1;
    }

    /**
     * Creates an empty hash table of the specified {@code tableSize}.
     *
     * @throws IllegalArgumentException if {@code tableSize} is not a power of 2 between 2^1 and 2^30
     */
    public static Object newTable(int tableSize) {
        // (Integer.MAX_VALUE >>> 1) + 1 is 2^30; highestOneBit rejects non-powers, for example 6
        // becomes 4 and fails.
        if (tableSize < 2 || tableSize > (Integer.MAX_VALUE >>> 1) + 1 || Integer.highestOneBit(tableSize) != tableSize) {
            throw new IllegalArgumentException(HashUtils.withPrefix(tableSize, "must be power of 2 between 2^1 and 2^30: "));
        }
        // Narrowest element type per size: byte up to 256 slots, short up to 65536, int beyond.
        if (tableSize <= (1 << 8)) {
            return new byte[tableSize];
        } else if (tableSize <= (1 << 16)) {
            return new short[tableSize];
        } else {
            return new int[tableSize];
        }
    }

    public static int readSlot(int slot, Object table) {
        if (table instanceof byte[]) {
            // Masking reads the byte unsigned: 200 stored as -56 reads back 200.
            return ((byte[]) table)[slot] & 0xFF;
        } else if (table instanceof short[]) {
            return ((short[]) table)[slot] & 0xFFFF;
        } else {
            return ((int[]) table)[slot];
        }
    }

    public static void writeSlot(Object table, int slot, int value) {
        // The narrowing casts keep only the low bits, so value must fit the element type read
        // unsigned.
        if (table instanceof byte[]) {
            ((byte[]) table)[slot] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[slot] = (short) value;
        } else {
            ((int[]) table)[slot] = value;
        }
    }
}
