/*
 * Node of a tree keyed by ints. insert follows desc.keyAt(level) for each level up to lastLevel,
 * creates children that are missing, and stores desc on the node reached by the last key.
 */
package com.zallafen.android.internal;

import android.util.SparseArray;

public final class TreeNode {
    public final SparseArray children;
    public MetadataEntry value;

    public TreeNode(int capacity) {
        children = new SparseArray(capacity);
    }

    public final void insert(MetadataEntry desc, int level, int lastLevel) {
        final TreeNode orDefault = children == null ? null : (TreeNode) children.get(desc.keyAt(level));
        TreeNode treeNode = orDefault;
        if (orDefault == null) {
            treeNode = new TreeNode(1);
            children.put(desc.keyAt(level), (Object) treeNode);
        }
        // Example: keys 5 then 9 with levels 0 to 1 find or create child 5, then its child 9 gets
        // desc. Inserting the same keys again replaces that value.
        if (lastLevel > level) {
            treeNode.insert(desc, level + 1, lastLevel);
        }
        else {
            treeNode.value = desc;
        }
    }
}
