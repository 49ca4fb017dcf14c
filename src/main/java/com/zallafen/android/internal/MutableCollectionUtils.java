/*
 * Static helpers that grow an ArrayList from any iterable or delete its elements in place by a
 * predicate.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MutableCollectionUtils extends CollectionsBaseUpper {
    /**
     * A Collection is added with one addAll call; any other iterable is added element by element.
     */
    public static final void addAllTo(ArrayList arrayList, Iterable elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements instanceof Collection) {
            arrayList.addAll((Collection) elements);
        } else {
            Iterator it = elements.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
        }
    }

    /**
     * Removes every element for which transformer returns true and keeps the order of the rest.
     * The transformer must return a Boolean, or the cast throws.
     */
    public static final void removeMatching(ArrayList arrayList, Transformer transformer) {
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        // last is size-1, or -1 for an empty list, so the loop body never runs on an empty list.
        int last = new IntRange(0, CollectionsKt.getLastIndex(arrayList), 1).last;
        boolean hasNext = last >= 0;
        // index reads each element in turn, and i2 is where the next kept element is written.
        int index = hasNext ? 0 : last;
        int i2 = 0;
        // Compacts the kept elements to the front, then trims the tail.
        while (hasNext) {
            int nextIndex;
            // Reaching the last index clears hasNext, so the loop ends after this element.
            if (index == last) {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                hasNext = false;
                nextIndex = index;
            } else {
                nextIndex = index + 1;
            }
            Object obj = arrayList.get(index);
            // Kept elements shift down over removed ones. Example: removing the even numbers from
            // [1,2,3,4] leaves [1,3,3,4] with i2 = 2.
            if (!((Boolean) transformer.transform(obj)).booleanValue()) {
                if (i2 != index) {
                    arrayList.set(i2, obj);
                }
                i2++;
            }
            index = nextIndex;
        }
        // Removes from the end down to i2, so no elements need shifting; in the example [1,3,3,4]
        // becomes [1,3].
        if (i2 < arrayList.size()) {
            int lastIndex = CollectionsKt.getLastIndex(arrayList);
            if (i2 <= lastIndex) {
                while (true) {
                    arrayList.remove(lastIndex);
                    if (lastIndex == i2) {
                        return;
                    }
                    lastIndex--;
                }
            }
        }
    }
}
