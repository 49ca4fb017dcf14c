package com.zallafen.android.internal;

import java.util.Objects;

/**
 * An ImmutableList of the first size slots of an array.
 */
public final class ObjectArrayList extends ImmutableList {
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0);

    private final Object[] array;
    private final int size;

    public ObjectArrayList(Object[] array, int size) {
        super(0);
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        return array[Objects.checkIndex(index, size)];
    }

    @Override
    public int size() {
        return size;
    }
}
