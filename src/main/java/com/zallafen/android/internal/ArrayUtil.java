package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtil {
    /** A fixed-size list view of the array, as Kotlin's asList. */
    public static final <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    /** A new list holding the array's values in order. */
    public static final List<Double> toList(double[] array) {
        List<Double> list = new ArrayList<>(array.length);
        for (double value : array) {
            list.add(value);
        }
        return list;
    }

    public static final List<Double> toDoubleList(double[] array) {
        return toList(array);
    }
}
