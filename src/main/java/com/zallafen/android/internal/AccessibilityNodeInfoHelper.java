/*
 * Thin static wrappers that build a platform RangeInfo and that read or write a node's state
 * description.
 */
package com.zallafen.android.internal;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeInfoHelper {
    public static Object createRangeInfo(int rangeType, float min, float max, float current) {
        // The four values go to the platform constructor unchanged, and the result is returned
        // typed as Object.
        return new AccessibilityNodeInfo.RangeInfo(rangeType, min, max, current);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getStateDescription();
    }

    public static void setStateDescription(AccessibilityNodeInfo nodeInfo, CharSequence stateDescription) {
        nodeInfo.setStateDescription(stateDescription);
    }
}
