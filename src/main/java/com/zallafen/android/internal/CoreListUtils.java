/*
 * Static helpers that wrap one element in a list or pick a compact list form by size.
 */
package com.zallafen.android.internal;

import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoreListUtils {
    /**
     * Returns an immutable list that holds exactly the given element.
     */
    public static final <T> List<T> listOfSingle(T element) {
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }

    /**
     * Size 0 gives the shared empty list and size 1 a new immutable singleton; a larger list is
     * returned as it is.
     */
    public static final List optimizeList(List list) {
        int size = list.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        if (size != 1) {
            return list;
        }
        return listOfSingle(list.get(0));
    }
}
