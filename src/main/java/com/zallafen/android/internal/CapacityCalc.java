package com.zallafen.android.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Kotlin's map builders (mapOf, mapCapacity, putAll) and getValue under the names these callers use.
 */
public abstract class CapacityCalc {

    /** A HashMap capacity that holds expectedSize entries without rehashing. */
    public static final int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static final int capacityFor(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    public static final <K, V> void putAll(Map<? super K, ? super V> map, ValuePair<? extends K, ? extends V>[] pairs) {
        for (ValuePair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }

    /** A map of the pairs in their order; a later pair with the same key wins. */
    public static final <K, V> Map<K, V> mapOf(ValuePair<? extends K, ? extends V>... pairs) {
        if (pairs.length == 0) {
            return Collections.emptyMap();
        }
        LinkedHashMap<K, V> map = new LinkedHashMap<>(mapCapacity(pairs.length));
        putAll(map, pairs);
        return map;
    }

    public static final <K, V> Map<K, V> of(ValuePair<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    public static final <K, V> Map<K, V> toMap(ValuePair<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    public static final <K, V> Map<K, V> register(ValuePair<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    public static final <K, V> Map<K, V> singleMap(ValuePair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    /** The value for the key; a missing key throws NoSuchElementException. */
    public static final <K, V> V getOrFail(Map<K, ? extends V> map, K key) {
        V value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    public static final <K, V> V get(Map<K, ? extends V> map, K key) {
        return getOrFail(map, key);
    }

    public static final <K, V> V resolve(Map<K, ? extends V> map, K key) {
        return getOrFail(map, key);
    }
}
