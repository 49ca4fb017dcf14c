package com.zallafen.android.internal;

/**
 * Bounds checks that throw IndexOutOfBoundsException with a message, built through
 * MessageFormatter, naming the rule that failed.
 */
public abstract class IndexChecks {

    public static void checkIndex(int index, int size) {
        // Valid only when 0 <= index < size; index 5 with size 3 reports "index (5) must be less
        // than size (3)".
        if (index >= 0 && index < size) return;
        String msg;
        if (index < 0) {
            msg = MessageFormatter.format("%s (%s) must not be negative", "index", index);
        } else {
            // A negative size is reported as IllegalArgumentException rather than an index error.
            if (size < 0) {
                throw new IllegalArgumentException(RuntimeSupport.prefixed(size, "negative size: "));
            } else {
                msg = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
        }
        throw new IndexOutOfBoundsException(msg);
    }

    public static void checkFromToIndex(int start, int end, int size) {
        // Allows empty ranges where start equals end, and end equal to size; start is checked
        // first, then end, then their order.
        if (start >= 0 && end >= start && end <= size) return;
        throw new IndexOutOfBoundsException(
                (start < 0 || start > size) ? badIndexMessage("start index", start, size) :
                        ((end < 0 || end > size) ? badIndexMessage("end index", end, size) :
                                MessageFormatter.format("end index (%s) must not be less than start index (%s)", end, start)));
    }

    /**
     * Builds the message for a position that may equal size, so the wording is "greater than"
     * rather than "less than".
     */
    public static String badIndexMessage(String name, int index, int size) {
        if (index < 0) return MessageFormatter.format("%s (%s) must not be negative", name, index);
        if (size < 0) throw new IllegalArgumentException(RuntimeSupport.prefixed(size, "negative size: "));
        return MessageFormatter.format("%s (%s) must not be greater than size (%s)", name, index, size);
    }
}
