package com.zallafen.android.internal;

import java.util.List;
import java.util.RandomAccess;

/**
 * TransformedList over a list with fast indexed access.
 */
public final class RandomAccessTransformedList extends TransformedList implements RandomAccess {
    public RandomAccessTransformedList(List fromList, Mapper function) {
        super(fromList, function);
    }
}
