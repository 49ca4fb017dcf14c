/*
 * Adapts an owning map or set to AbstractCollectionView's callbacks. Each method switches on the
 * type fixed at construction and casts the owner, so the owner must match its type. In map mode,
 * entry i's key sits at array slot 2i and its value at 2i+1. In set mode, each element has one
 * slot. Map-only operations throw UnsupportedOperationException for sets.
 */
package com.zallafen.android.internal;

import java.util.Map;

/** Collection views backed by an {@link ArrayMap} (type 0) or an {@link ArraySet} (any other type). */
public final class CollectionView extends AbstractCollectionView {
    public final int type;
    public final Object owner;

    public CollectionView(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void clear() {
        switch (type) {
            case 0:
                ((ArrayMap) owner).clear();
                return;
            default:
                ((ArraySet) owner).clear();
                return;
        }
    }

    @Override
    public final Object getItem(int index, int offset) {
        switch (type) {
            case 0:
                // Offset 0 selects the key and offset 1 the value. For example, entry 2's value is
                // at slot (2 << 1) + 1 = 5. In set mode the offset is ignored.
                return ((ArrayMap) owner).array[(index << 1) + offset];
            default:
                return ((ArraySet) owner).array[index];
        }
    }

    @Override
    public final Map toMap() {
        switch (type) {
            case 0:
                return (ArrayMap) owner;
            default:
                // A set has no map form, so toMap is rejected rather than returning the set.
                throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public final int colGetSize() {
        switch (type) {
            case 0:
                return ((ArrayMap) owner).size;
            default:
                return ((ArraySet) owner).size;
        }
    }

    @Override
    public final int indexOfKey(Object key) {
        switch (type) {
            case 0:
                return ((ArrayMap) owner).indexOfKey(key);
            default:
                // A set element is both its key and its value, so both lookups use indexOf.
                return ((ArraySet) owner).indexOf(key);
        }
    }

    @Override
    public final int indexOfValue(Object value) {
        switch (type) {
            case 0:
                return ((ArrayMap) owner).indexOfValue(value);
            default:
                return ((ArraySet) owner).indexOf(value);
        }
    }

    @Override
    public final void put(Object key, Object value) {
        switch (type) {
            case 0:
                {
                    ((ArrayMap) owner).put(key, value);
                    return;
                }
            default:
                {
                    ((ArraySet) owner).add(key);
                    return;
                }
        }
    }

    @Override
    public final void colRemoveAt(int index) {
        switch (type) {
            case 0:
                {
                    ((ArrayMap) owner).removeAt(index);
                    return;
                }
            default:
                ((ArraySet) owner).removeAt(index);
                return;
        }
    }

    @Override
    public final Object setValue(int index, Object value) {
        switch (type) {
            case 0:
                {
                    // This writes the value slot in place without touching the hashes, because the
                    // key does not change. For example, entry 3 maps to slot 7.
                    int valueIndex = (index << 1) + 1;
                    Object[] array = ((ArrayMap) owner).array;
                    Object oldValue = array[valueIndex];
                    array[valueIndex] = value;
                    return oldValue;
                }
            default:
                // A set has no separate values to replace.
                throw new UnsupportedOperationException("not a map");
        }
    }
}
