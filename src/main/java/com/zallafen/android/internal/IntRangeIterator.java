/*
 * Walks an arithmetic progression from first to last by step and yields primitive ints, while
 * hasMore records whether the final value is still due.
 */
package com.zallafen.android.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {
    public final int step;
    public final int end;
    public boolean hasMore;
    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        // A positive step needs first <= last; a zero or negative step needs first >= last.
        boolean notEmpty = true;
        if (step > 0) {
            if (first > last) {
                notEmpty = false;
            }
        } else if (first < last) {
            notEmpty = false;
        }

        this.hasMore = notEmpty;
        if (!notEmpty) {
            // An empty progression parks nextValue on end, so the first nextInt throws at once.
            first = last;
        }

        this.nextValue = first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    public final int nextInt() {
        int value = this.nextValue;
        // The value equal to end is returned once and then hasMore drops; a further call throws.
        // For example, first 1, last 7 and step 3 yield 1, 4 and 7.
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }

        return value;
    }

    @Override
    public final Object next() {
        // next boxes the int produced by nextInt.
        return nextInt();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
