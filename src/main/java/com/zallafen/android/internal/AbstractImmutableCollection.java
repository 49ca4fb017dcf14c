package com.zallafen.android.internal;

import java.util.AbstractCollection;

/**
 * Base of ImmutableList: a collection whose elements never change.
 */
public abstract class AbstractImmutableCollection extends AbstractCollection {
    protected AbstractImmutableCollection(int unused) {
    }

    /** Copies the elements into dest from index 0; returns how many there are. */
    public abstract int copyTo(Object[] dest);
}
