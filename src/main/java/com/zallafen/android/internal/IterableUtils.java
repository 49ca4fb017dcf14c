/*
 * Guesses an iterable's size so collections can be presized.
 */
package com.zallafen.android.internal;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public abstract class IterableUtils extends CoreListUtils {
    /**
     * A Collection reports its real size; any other iterable gets 10 as a guess without being
     * walked.
     */
    public static final int sizeOrDefault(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
