/*
 * Static wrappers around AccessibilityNodeInfo calls. They build a CollectionItemInfo from
 * individual fields and fetch a node's child or parent with a prefetching strategy. They also read
 * item titles, extra rendering info, unique ids and text selectability, and set the last two.
 */
package com.zallafen.android.internal;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CollectionInfoHelper {

    public static CollectionItemInfoWrapper createCollectionItemInfo(final boolean heading, final int columnIndex, final int rowIndex, final int columnSpan, final int rowSpan, final boolean selected, final String rowTitle, final String columnTitle) {
        // Every field is set through the platform builder, and the built item info is returned
        // inside a CollectionItemInfoWrapper.
        final AccessibilityNodeInfo.CollectionItemInfo build = new AccessibilityNodeInfo.CollectionItemInfo.Builder().setHeading(heading).setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build();
        return new CollectionItemInfoWrapper(build);
    }

    public static NodeInfoWrapper getChild(final AccessibilityNodeInfo accessibilityNodeInfo, final int index, final int prefetchingStrategy) {
        // When the platform returns no child, the result is null rather than a wrapper; otherwise
        // the node is wrapped with 0 as the second argument.
        final AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(index, prefetchingStrategy);
        NodeInfoWrapper result;
        if (child == null) {
            result = null;
        } else {
            result = new NodeInfoWrapper(child, 0);
        }
        return result;
    }

    public static String getColumnTitle2(final Object o) {
        // The argument must be a platform CollectionItemInfo, or the cast throws
        // ClassCastException; getRowTitle2 below has the same requirement.
        return ((AccessibilityNodeInfo.CollectionItemInfo) o).getColumnTitle();
    }

    public static String getRowTitle2(final Object o) {
        return ((AccessibilityNodeInfo.CollectionItemInfo) o).getRowTitle();
    }

    public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(final AccessibilityNodeInfo obj) {
        return obj.getExtraRenderingInfo();
    }

    public static NodeInfoWrapper getParent(final AccessibilityNodeInfo accessibilityNodeInfo, final int prefetchingStrategy) {
        // Same null handling as getChild: no parent gives null, and otherwise the result is a new
        // wrapper with 0 as the second argument.
        final AccessibilityNodeInfo parent = accessibilityNodeInfo.getParent(prefetchingStrategy);
        NodeInfoWrapper result;
        if (parent == null) {
            result = null;
        }
        else {
            result = new NodeInfoWrapper(parent, 0);
        }
        return result;
    }

    public static String getUniqueId(final AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(final AccessibilityNodeInfo obj) {
        return obj.isTextSelectable();
    }

    public static void setTextSelectable(final AccessibilityNodeInfo accessibilityNodeInfo, final boolean selectable) {
        accessibilityNodeInfo.setTextSelectable(selectable);
    }

    public static void setUniqueId(final AccessibilityNodeInfo accessibilityNodeInfo, final String uniqueId) {
        accessibilityNodeInfo.setUniqueId(uniqueId);
    }
}
