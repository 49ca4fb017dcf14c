/*
 * Validates element and position indexes, building a message only once a check has failed, so
 * passing calls do no string work.
 */
package com.zallafen.android.internal;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 *
 */
public abstract class IndexChecks2 {

    /**
     * Passes when 0 <= index < listSize; index 3 with listSize 3 fails with "index (3) must be
     * less than size (3)".
     */
    public static void checkElementIndex(int index, int listSize) {
        if (index >= 0 && index < listSize) {
            return;
        }
        String message;
        if (index >= 0) {
            // A negative size is an argument error, not an index error, since no index could
            // satisfy it.
            if (listSize < 0) {
                throw new IllegalArgumentException(HashUtils.withPrefix(listSize, "negative size: "));
            }
            message = LenientFormatter.format("%s (%s) must be less than size (%s)", "index", index, listSize);
        } else {
            message = LenientFormatter.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // Start is blamed first, then end, then their order; start 2, end 1, size 5 yields the
            // end-before-start message.
            throw new IndexOutOfBoundsException(start < 0 || start > size ? badPositionIndex("start index", start, size) : end < 0 || end > size ? badPositionIndex("end index", end, size) : LenientFormatter.format("end index (%s) must not be less than start index (%s)", end, start));
        }
    }

    public static String badPositionIndex(String desc, int index, int size) {
        if (index < 0) {
            return LenientFormatter.format("%s (%s) must not be negative", desc, index);
        }
        // Tested after the negative index, so a negative index with a negative size still gets a
        // message.
        if (size < 0) {
            throw new IllegalArgumentException(HashUtils.withPrefix(size, "negative size: "));
        }
        return LenientFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
}
