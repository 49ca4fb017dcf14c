package com.zallafen.android.internal;

import java.util.List;

/**
 * The list builders of CoreListUtils (listOf, listOfSingle, getIndices, ...) under the name these
 * callers use, plus Kotlin's lastIndex property getter.
 */
public abstract class ListUtils2 extends IterableUtils {
    public static final int getLastIndex(List list) {
        return lastIndex(list);
    }
}
