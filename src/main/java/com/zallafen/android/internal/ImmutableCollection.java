package com.zallafen.android.internal;

/**
 * Base of ImmutableArray: a list whose elements never change, kept in an array.
 */
public abstract class ImmutableCollection {
    /** Copies the elements into dest from index 0; returns how many there are. */
    public abstract int copyInto(Object[] dest);

    public abstract int getLength();

    /** Non-zero when the elements are a view of a larger array. */
    public abstract int isPartialView();

    public abstract Object[] getInternalArray();

    public abstract Object get(int index);

    public abstract int size();
}
