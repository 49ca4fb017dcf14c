package com.zallafen.android.internal;

public interface Transformer {
    Object transform(Object value);

    /** transform, under the name MappingIterator calls. */
    default Object apply(Object value) {
        return transform(value);
    }
}
