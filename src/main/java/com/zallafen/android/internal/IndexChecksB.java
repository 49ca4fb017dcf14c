/*
 * Validates element indexes in [0, size) and ranges with 0 <= start <= end <= size, throwing
 * IndexOutOfBoundsException with text built by LenientFormatterC; badPositionIndex words the
 * messages for a start or end out of range.
 */
package com.zallafen.android.internal;

public abstract class IndexChecksB {

  /**
   * A negative index is reported regardless of size; a non-negative index with a negative size
   * raises IllegalArgumentException instead.
   */
  public static void checkElementIndex(int index, int size) {
    if (index >= 0 && index < size) return;
    
    String desc = null;
    if (index >= 0) {
      if (size >= 0) {
        desc = LenientFormatterC.format("%s (%s) must be less than size (%s)", "index", index, size);
      } else {
        throw new IllegalArgumentException(HashUtils.concat(size, "negative size: "));
      }
    }
    else {
      desc = LenientFormatterC.format("%s (%s) must not be negative", "index", index);
    }
    throw new IndexOutOfBoundsException(desc);
  }
  
  /**
   * Checks start first, then end, then their order. Example: start 1, end 7, size 5 gives "end
   * index (7) must not be greater than size (5)".
   */
  public static void checkPositionIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      String desc = null;
      if (start >= 0 && start <= size) {
        if (end >= 0 && end <= size) {
          desc = LenientFormatterC.format("end index (%s) must not be less than start index (%s)", end, start);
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
   * Returns the text without throwing unless index is non-negative and size is negative.
   */
  public static String badPositionIndex(String desc, int index, int size) {
    if (index < 0) {
      return LenientFormatterC.format("%s (%s) must not be negative", desc, index);
    }
    if (size < 0) {
      throw new IllegalArgumentException(HashUtils.concat(size, "negative size: "));
    }
    return LenientFormatterC.format("%s (%s) must not be greater than size (%s)", desc, index, size);
  }
}
