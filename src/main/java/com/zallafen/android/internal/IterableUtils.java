package com.zallafen.android.internal;

import java.util.Collection;

public abstract class IterableUtils extends CoreListUtils {
    public static final int sizeOrDefault(Iterable iterable) {
        Checks.checkNotNullParameter(iterable, "<this>");
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
