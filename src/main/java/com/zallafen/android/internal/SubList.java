package com.zallafen.android.internal;

import java.util.Objects;

/**
 * length elements of an ImmutableList from index from on, read through to the list.
 */
public final class SubList extends ImmutableList {
    private final ImmutableList list;
    private final int from;
    private final int length;

    public SubList(ImmutableList list, int from, int length) {
        super(0);
        this.list = list;
        this.from = from;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        return list.get(from + Objects.checkIndex(index, length));
    }

    @Override
    public int size() {
        return length;
    }
}
