package com.zallafen.android.internal;

/**
 * The list builders of CoreListUtils (listOf, listOfSingle, lastIndex, throwIndexOverflow) under the
 * name these callers use.
 */
public abstract class ListFactory extends IterableUtils {
}
