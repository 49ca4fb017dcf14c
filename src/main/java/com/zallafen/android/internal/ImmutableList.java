/*
 * Read-only random-access List that reads its elements only through size() and get(). Every
 * mutator throws UnsupportedOperationException, and searching, iteration, equality and hashing are
 * all built on get(). Subclasses supply get() and size(), and the shared EMPTY list and
 * EMPTY_ITERATOR stand in for empty results.
 */
package com.zallafen.android.internal;

import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends AbstractImmutableCollection implements List, RandomAccess {

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    /**
     * A size of 0 returns the shared EMPTY list no matter what array is passed; otherwise the
     * array and count go to a new ObjectArrayList.
     */
    public static ObjectArrayList fromArray(Object[] array, int size) {
        if (size == 0) {
            return ObjectArrayList.EMPTY;
        }
        return new ObjectArrayList(array, size);
    }

    @Override
    public int copyTo(Object[] objArr) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecksB.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ObjectArrayList.EMPTY;
        }
        return new SubList(this, fromIndex, length);
    }

    @Override
    public final ImmutableListIterator listIterator(int i) {
        int size = size();
        // Index size is allowed, since it is the position after the last element.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(IndexChecksB.badPositionIndex("index", i, size));
        }
        // An empty list returns the shared EMPTY_ITERATOR instead of allocating a new iterator.
        if (!isEmpty()) {
            return new ImmutableListIterator(this, i);
        }
        return EMPTY_ITERATOR;
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            check: {
                if (obj instanceof java.util.List) {
                    java.util.List list = (java.util.List) obj;
                    int size = size();
                    if (size == list.size()) {
                        // A RandomAccess list is compared index by index; other lists are walked
                        // with two iterators in step, and the other list must also run out at the
                        // end.
                        if (list instanceof RandomAccess) {
                            for (int i = 0; i < size; i++) {
                                if (!ObjectsEquality.equal(get(i), list.get(i))) {
                                    break check;
                                }
                            }
                            return z;
                        }
                        java.util.Iterator it = iterator();
                        java.util.Iterator it2 = list.iterator();
                        while (it.hasNext()) {
                            if (!it2.hasNext() || !ObjectsEquality.equal(it.next(), it2.next())) {
                                break check;
                            }
                        }
                        if (!it2.hasNext()) {
                            return z;
                        }
                    }
                }
            }
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // A null argument returns -1 at once, so contains(null) is false.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final java.util.Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // The scan runs backwards from the last index, so the highest matching position is
        // returned.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList(int i) {
        super(i);
    }

    /**
     * Built at class initialisation over the EMPTY list at position 0, and returned for every
     * empty list.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR =
            new ImmutableListIterator(ObjectArrayList.EMPTY, 0);
}
