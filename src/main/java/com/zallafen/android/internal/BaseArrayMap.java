package com.zallafen.android.internal;

import java.util.Objects;

/**
 * A map kept in two arrays, for few entries: hashes holds each key's hash, array each key at 2 i
 * and its value at 2 i + 1, in insertion order. Lookups scan the hashes.
 */
public class BaseArrayMap {
    public int[] hashes = new int[0];
    public Object[] array = new Object[0];
    public int size;

    public BaseArrayMap() {
    }

    public BaseArrayMap(int capacity) {
        ensureCapacity(capacity);
    }

    /** Arrays a map no longer uses; nothing is pooled, so they are left to the collector. */
    public static void freeArrays(int[] hashes, Object[] array, int size) {
    }

    public void ensureCapacity(int capacity) {
        if (hashes.length < capacity) {
            int[] newHashes = new int[capacity];
            Object[] newArray = new Object[capacity << 1];
            System.arraycopy(hashes, 0, newHashes, 0, size);
            System.arraycopy(array, 0, newArray, 0, size << 1);
            hashes = newHashes;
            array = newArray;
        }
    }

    public int indexOfKey(Object key) {
        int hash = Objects.hashCode(key);
        for (int i = 0; i < size; i++) {
            if (hashes[i] == hash && Objects.equals(array[i << 1], key)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(array[(i << 1) + 1], value)) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? array[(index << 1) + 1] : null;
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = array[(index << 1) + 1];
            array[(index << 1) + 1] = value;
            return old;
        }
        if (size == hashes.length) {
            ensureCapacity(Math.max(4, size * 2));
        }
        hashes[size] = Objects.hashCode(key);
        array[size << 1] = key;
        array[(size << 1) + 1] = value;
        size++;
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes the entry at index and gives its value. */
    public Object removeAt(int index) {
        Object old = array[(index << 1) + 1];
        System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index - 1) << 1);
        size--;
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public void clear() {
        hashes = new int[0];
        array = new Object[0];
        size = 0;
    }
}
