/*
 * Iterates one of three sources chosen by kind: 0 is a BaseReadOnlyList, 1 is an Object array, and
 * any other value is a Pixa. index is the shared cursor and starts at 0. remove throws for every
 * kind.
 */
package com.zallafen.android.internal;

import com.googlecode.leptonica.android.Pixa;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MultiIterator implements Iterator {
   public final int kind;
   public final Object source;
   public int index;

   public MultiIterator(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   public MultiIterator(Pixa pixa) {
      this.kind = 2;
      this.source = pixa;
      this.index = 0;
   }

   @Override
   public final boolean hasNext() {
      switch (this.kind) {
         case 0:
            return this.index < ((BaseReadOnlyList) this.source).getSize();
         case 1:
            return this.index < ((Object[]) this.source).length;
         default: {
            int size = ((Pixa) this.source).size();
            return size > 0 && this.index < size;
         }
      }
   }

   @Override
   public final Object next() {
      switch (this.kind) {
         case 0: {
            if (!hasNext()) {
               throw new NoSuchElementException();
            }
            int position = this.index++;
            return ((BaseReadOnlyList) this.source).get(position);
         }
         case 1:
            try {
               return ((Object[]) this.source)[this.index++];
            } catch (ArrayIndexOutOfBoundsException e) {
               // Undoing the increment keeps index at the array length, so repeated calls past the
               // end do not drift upward.
               this.index--;
               throw new NoSuchElementException(e.getMessage());
            }
         default: {
            // This kind does no bounds check before the lookup.
            int position = this.index++;
            return ((Pixa) this.source).I00(position);
         }
      }
   }

   @Override
   public final void remove() {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 1:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            throw new UnsupportedOperationException();
      }
   }
}
