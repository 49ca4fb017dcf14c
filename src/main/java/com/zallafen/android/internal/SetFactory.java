package com.zallafen.android.internal;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Kotlin's setOf: the elements in their order without repeats.
 */
public abstract class SetFactory {
    public static final <T> Set<T> setOf(T... elements) {
        if (elements.length == 0) {
            return Collections.emptySet();
        }
        Set<T> set = new LinkedHashSet<>(CapacityCalc.mapCapacity(elements.length));
        Collections.addAll(set, elements);
        return set;
    }

    public static final <T> Set<T> of(T... elements) {
        return setOf(elements);
    }
}
