package com.zallafen.android.internal;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * The values of an AbstractCollectionView, read through to it.
 */
public final class ValuesCollection extends AbstractCollection {
    public final AbstractCollectionView views;

    public ValuesCollection(AbstractCollectionView views) {
        this.views = views;
    }

    @Override
    public int size() {
        return views.colGetSize();
    }

    @Override
    public void clear() {
        views.clear();
    }

    @Override
    public Iterator iterator() {
        return new TableSet(views, 2).iterator();
    }
}
