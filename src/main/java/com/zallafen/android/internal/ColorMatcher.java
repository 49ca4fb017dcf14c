/*
 * Two static helpers driven by a BinaryOperation callback. One reads the callback result as a
 * packed color and tests whether it is near black. The other counts, for each input value, how
 * many leading steps the callback accepts, and picks a step count that has close neighbours.
 */
package com.zallafen.android.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

public abstract class ColorMatcher {
   /**
    * The result is read as a packed int whose low three bytes must each be at most 8, so 0x080808
    * passes and 0x090000 fails; the top byte is ignored.
    */
   public static final boolean isDarkColor(BinaryOperation fn, int a, int b) {
      int c = ((Number) fn.combine(a, b)).intValue();
      return (c & 0xFF) <= 8 && (c >>> 8 & 0xFF) <= 8 && (c >>> 16 & 0xFF) <= 8;
   }

   /**
    * For each value x, i counts up from 0 while converter(i, x) is true, capped at size / 4 (size
    * 20 caps at 5); the counts are then sorted and searched from the largest down.
    */
   public static final int findMostFrequentIndex(List arr, int size, BinaryOperation converter) {
      List<Integer> centers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arr, 10));

      Iterator iterator = arr.iterator();
      while (iterator.hasNext()) {
         double x = ((Number) iterator.next()).doubleValue();

         int i;
         for (i = 0; i < size / 4 && (Boolean) converter.combine(i, x); i++) {
         }

         centers.add(i);
      }

      List sortedCenters = ListUtils.sorted(centers);
      ListIterator revIter = sortedCenters.listIterator(sortedCenters.size());

      // Walk from the largest center down; pick the first one with at least 3 centers within 3 of it
      Object candidate;
      int count;
      do {
         candidate = null;
         if (!revIter.hasPrevious()) {
            break;
         }

         candidate = revIter.previous();
         int center = ((Number) candidate).intValue();
         // The candidate is among the values it counts, so it needs two other values within 3 of
         // it; for example [1, 2, 3, 9] skips 9 (count 1) and returns 3 (count 3).
         count = 0;
         if (!sortedCenters.isEmpty()) {
            Iterator others = sortedCenters.iterator();
            while (others.hasNext()) {
               if (Math.abs(((Number) others.next()).intValue() - center) <= 3 && ++count < 0) {
                  CollectionsKt.throwCountOverflow();
                  throw null;
               }
            }
         }
      } while (count < 3);

      // The candidate is left null when no value qualifies or the input is empty, and 0 is
      // returned in that case.
      Integer result = (Integer) candidate;
      return result != null ? result : 0;
   }
}
