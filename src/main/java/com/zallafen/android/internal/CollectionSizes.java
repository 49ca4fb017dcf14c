package com.zallafen.android.internal;

/**
 * IterableUtils.sizeOrDefault under the name these callers use.
 */
public abstract class CollectionSizes extends IterableUtils {
}
