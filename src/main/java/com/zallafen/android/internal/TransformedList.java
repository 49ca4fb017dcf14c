package com.zallafen.android.internal;

import java.util.AbstractList;
import java.util.List;

/**
 * A read-only view of a list whose elements are mapped by a function when they are read.
 */
public class TransformedList extends AbstractList {
    public final List fromList;
    public final Mapper function;

    public TransformedList(List fromList, Mapper function) {
        this.fromList = fromList;
        this.function = function;
    }

    @Override
    public Object get(int index) {
        return function.map(fromList.get(index));
    }

    @Override
    public int size() {
        return fromList.size();
    }
}
