package com.zallafen.android.internal;

import java.util.Objects;

/**
 * A set kept in an array, for few elements, in insertion order.
 */
public final class ArraySet {
    public Object[] array = new Object[0];
    public int size;

    public int indexOf(Object element) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public boolean add(Object element) {
        if (indexOf(element) >= 0) {
            return false;
        }
        if (size == array.length) {
            Object[] grown = new Object[Math.max(4, size * 2)];
            System.arraycopy(array, 0, grown, 0, size);
            array = grown;
        }
        array[size++] = element;
        return true;
    }

    public Object removeAt(int index) {
        Object old = array[index];
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        array[--size] = null;
        return old;
    }

    public void clear() {
        array = new Object[0];
        size = 0;
    }
}
