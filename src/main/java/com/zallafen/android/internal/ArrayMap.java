/*
 * A Map kept in BaseArrayMap's parallel arrays: a hash array plus an object array holding each key
 * and value in adjacent slots. The entry, key and value views are created on first request and
 * cached in one shared CollectionView in map mode (type 0). Later calls return the same view
 * objects, which read and write this map directly. putAll grows the storage once and then inserts
 * through put.
 */
package com.zallafen.android.internal;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends BaseArrayMap implements Map {
    public CollectionView collectionView;

    @Override
    public final Set entrySet() {
        // All three views share this single map-mode adapter. It is only created on the first view
        // request.
        if (this.collectionView == null) {
            this.collectionView = new CollectionView(0, this);
        }
        AbstractCollectionView views = this.collectionView;
        // The entry set is cached in the adapter's title field and uses TableSet mode 0. keySet
        // uses mode 1 and is cached in bounds.
        if (views.title == null) {
            views.title = new TableSet(views, 0);
        }
        return (TableSet) views.title;
    }

    @Override
    public final Set keySet() {
        if (this.collectionView == null) {
            this.collectionView = new CollectionView(0, this);
        }
        AbstractCollectionView views = this.collectionView;
        if (views.bounds == null) {
            views.bounds = new TableSet(views, 1);
        }
        return (TableSet) views.bounds;
    }

    @Override
    public final void putAll(Map map) {
        // Storage grows once, up front, so the puts below do not resize repeatedly. For example, 3
        // entries plus 5 incoming ones ask for room for 8. Duplicate keys can leave the final size
        // smaller than that.
        int requiredSize = this.size + map.size();
        int oldSize = this.size;
        int[] oldHashes = this.hashes;
        if (oldHashes.length < requiredSize) {
            Object[] oldArray = this.array;
            ensureCapacity(requiredSize);
            // Each entry takes two object slots, so oldSize << 1 elements are copied. For example,
            // 3 entries fill 6 slots.
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldSize);
                System.arraycopy(oldArray, 0, this.array, 0, oldSize << 1);
            }
            // The old arrays are passed to freeArrays only after their contents have been copied
            // into the new ones.
            BaseArrayMap.freeArrays(oldHashes, oldArray, oldSize);
        }
        // The size must not change while storage is being replaced. If it does, the map was
        // changed concurrently and the copy is stale.
        if (this.size != oldSize) {
            throw new ConcurrentModificationException();
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        if (this.collectionView == null) {
            this.collectionView = new CollectionView(0, this);
        }
        AbstractCollectionView views = this.collectionView;
        if (views.tag == null) {
            views.tag = new ValuesCollection(views);
        }
        return (ValuesCollection) views.tag;
    }

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(0);
    }
}
