package com.zallafen.android.internal;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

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
        return new Iterator() {
            int index;
            boolean canRemove;

            @Override
            public boolean hasNext() {
                return index < views.colGetSize();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                canRemove = true;
                return views.getItem(index++, 1);
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                canRemove = false;
                views.colRemoveAt(--index);
            }
        };
    }
}
