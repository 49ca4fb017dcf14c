/*
 * Rejects null entries among the first length slots of an array, naming the first bad index.
 */
package com.zallafen.android.internal;

public abstract class ArrayChecks {

    public static void checkElementsNotNull(Object[] array, int length) {
        // Only indices below length are checked; a length past the array's end throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException(HashUtils.withPrefix(i, "at index "));
            }
        }
    }
}
