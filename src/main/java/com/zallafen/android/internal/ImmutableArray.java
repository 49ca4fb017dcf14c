/*
 * Read-only list over the first length slots of a backing array; the shared EMPTY instance covers
 * the zero-length case.
 */
package com.zallafen.android.internal;

public final class ImmutableArray extends ImmutableCollection {
    public static final ImmutableArray EMPTY = new ImmutableArray(new Object[0], 0);
    public final transient Object[] array;
    public final transient int length;

    public ImmutableArray(Object[] array, int length) {
        this.array = array;
        this.length = length;
    }

    /**
     * Copies only the first length elements and returns that count; dest must hold at least length
     * slots, or arraycopy throws.
     */
    @Override
    public final int copyInto(Object[] dest) {
        System.arraycopy(this.array, 0, dest, 0, this.length);
        return this.length;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int isPartialView() {
        return 0;
    }

    @Override
    public final Object[] getInternalArray() {
        return this.array;
    }

    /**
     * Bounds are checked against length rather than the array size, so slots past length stay
     * hidden; getClass() throws NullPointerException on a null element.
     */
    @Override
    public final Object get(int i) {
        IndexChecks2.checkElementIndex(i, this.length);
        Object res = this.array[i];
        res.getClass();
        return res;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
