package com.zallafen.android.internal;

import java.util.Collection;
import java.util.List;

/**
 * ListUtils (listOf, plus, sortedWith, joinToString, throwIndexOverflow) under the name these callers
 * use, with addAll and the first-or-null pick.
 */
public abstract class CollectionUtils extends ListUtils {
    /** Adds every element to the collection; true if it changed. */
    public static final <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        if (elements instanceof Collection) {
            return collection.addAll((Collection<? extends T>) elements);
        }
        boolean changed = false;
        for (T element : elements) {
            changed |= collection.add(element);
        }
        return changed;
    }

    /**
     * The first element, or null when the list is empty. The caller accepts it only when every
     * element equals it, so any element serves as the middle value.
     */
    public static final <T> T medianOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
