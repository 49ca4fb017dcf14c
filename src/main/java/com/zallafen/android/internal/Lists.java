/*
 * Builds transformed-list wrappers chosen by the source list's access style, and forwards
 * singleton-list creation.
 */
package com.zallafen.android.internal;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public abstract class Lists extends IterableUtils {
    public static AbstractList transformList(List fromList, Mapper function) {
        // A RandomAccess source, such as an ArrayList, gets RandomAccessTransformedList; any other
        // list gets TransformedList.
        return (fromList instanceof RandomAccess) ? new RandomAccessTransformedList(fromList, function) : new TransformedList(fromList, function);
    }

    public static final <T> List<T> singletonList(T element) {
        // Delegates to the inherited listOfSingle.
        return listOfSingle(element);
    }
}
