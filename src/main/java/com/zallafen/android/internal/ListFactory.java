package com.zallafen.android.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's listOf under the name that the Plus licence code spells.
 */
public abstract class ListFactory {
    public static final <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
