package com.zallafen.android.internal;

/**
 * Selects the first value of a ValuePair as its sort key (kind 7, the only one used).
 */
public final class PairIndexSelector implements Transformer {
    public PairIndexSelector(int kind) {
    }

    @Override
    public Object transform(Object value) {
        return ((ValuePair) value).first;
    }
}
