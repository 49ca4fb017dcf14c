package com.zallafen.android.internal;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The entry set (kind 0) or key set (kind 1) of an AbstractCollectionView; kind 2 iterates its
 * values, for ValuesCollection.
 */
public final class TableSet extends AbstractSet {
    public final AbstractCollectionView views;
    public final int kind;

    public TableSet(AbstractCollectionView views, int kind) {
        this.views = views;
        this.kind = kind;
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
                int at = index++;
                canRemove = true;
                if (kind != 0) {
                    return views.getItem(at, kind - 1);
                }
                return new AbstractMap.SimpleImmutableEntry(views.getItem(at, 0), views.getItem(at, 1));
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

    @Override
    public boolean contains(Object element) {
        if (kind == 1) {
            return views.indexOfKey(element) >= 0;
        }
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) element;
        int index = views.indexOfKey(entry.getKey());
        return index >= 0 && java.util.Objects.equals(views.getItem(index, 1), entry.getValue());
    }
}
