/*
 * Validates int indexes against a size and throws IndexOutOfBoundsException with a message built
 * by LenientFormatterB. Element indexes must lie in [0, size), position indexes in [0, size], and
 * a range needs 0 <= start <= end <= size; badPositionIndex supplies the shared position message
 * text.
 */
package com.zallafen.android.internal;

public abstract class IndexChecksA {

  /**
   * A negative index is reported before size is looked at, while a non-negative index with a
   * negative size raises IllegalArgumentException instead. Example: index 5, size 3 gives "index
   * (5) must be less than size (3)".
   */
  public static void checkElementIndex(int index, int size) {
    if (index >= 0 && index < size) return;
    
    String desc = null;
    if (index >= 0) {
      if (size >= 0) {
        desc = LenientFormatterB.format("%s (%s) must be less than size (%s)", "index", index, size);
      } else {
        throw new IllegalArgumentException(HashUtils.concat(size, "negative size: "));
      }
    }
    else {
      desc = LenientFormatterB.format("%s (%s) must not be negative", "index", index);
    }
    throw new IndexOutOfBoundsException(desc);
  }

  public static void checkPositionIndex(int index, int size) {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(badPositionIndex("index", index, size));
    }
  }
  
  /**
   * A bad start is reported first, then a bad end, and end < start only when both lie in [0,
   * size]. Example: start 4, end 2, size 5 gives "end index (2) must not be less than start index
   * (4)".
   */
  public static void checkPositionIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      String desc = null;
      if (start >= 0 && start <= size) {
        if (end >= 0 && end <= size) {
          desc = LenientFormatterB.format("end index (%s) must not be less than start index (%s)", end, start);
        } else {
          desc = badPositionIndex("end index", end, size);
        }
      } else {
        desc = badPositionIndex("start index", start, size);
      }
      throw new IndexOutOfBoundsException(desc);
    }
  }

  /**
   * Returns the message rather than throwing it; a negative size throws IllegalArgumentException
   * only when index is non-negative.
   */
  public static String badPositionIndex(String desc, int index, int size) {
    if (index < 0) {
      return LenientFormatterB.format("%s (%s) must not be negative", desc, index);
    }
    if (size < 0) {
      throw new IllegalArgumentException(HashUtils.concat(size, "negative size: "));
    }
    return LenientFormatterB.format("%s (%s) must not be greater than size (%s)", desc, index, size);
  }
}
