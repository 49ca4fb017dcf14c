package com.zallafen.android.internal;

import java.util.Map;

/**
 * The entry set, key set and values of an array map or set, read through to it. title, bounds
 * and tag cache the three views once made.
 */
public abstract class AbstractCollectionView {
    public Object title;
    public Object bounds;
    public Object tag;

    public abstract void clear();

    /** The key (offset 0) or value (offset 1) at index. */
    public abstract Object getItem(int index, int offset);

    public abstract Map toMap();

    public abstract int colGetSize();

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract void put(Object key, Object value);

    public abstract void colRemoveAt(int index);

    public abstract Object setValue(int index, Object value);
}
