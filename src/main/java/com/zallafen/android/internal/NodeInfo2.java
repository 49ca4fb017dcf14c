/*
 * Record of one named node: its path, offset, dimensions and sorted attribute map.
 */
package com.zallafen.android.internal;

import java.util.TreeMap;

public final class NodeInfo2 {
    public final String name;
    public final String path;
    public final long offset;
    /**
     * Starts at 0 on every new instance, independent of offset.
     */
    public long cursor;
    public int rank;
    public final int dimA;
    public final int dimB;
    public int[] dims;
    /**
     * The TreeMap passed in is stored as is, so outside changes to it show here.
     */
    public final TreeMap attributes;

    public NodeInfo2(String name, String path, long offset, int rank, int dimA, int dimB, int[] dims, TreeMap attributes) {
        this.name = name;
        this.path = path;
        this.offset = offset;
        this.cursor = 0L;
        this.rank = rank;
        this.dimA = dimA;
        this.dimB = dimB;
        this.dims = dims;
        this.attributes = attributes;
    }
}
