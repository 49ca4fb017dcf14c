package com.zallafen.android.internal;

/**
 * Maps each element of a recognised text element's extras to itself.
 */
public final class ByValueComparator implements Mapper {
    @Override
    public Object map(Object value) {
        return value;
    }
}
