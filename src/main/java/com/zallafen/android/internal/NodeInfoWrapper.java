package com.zallafen.android.internal;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An AccessibilityNodeInfo, with the names of the standard accessibility actions.
 */
public final class NodeInfoWrapper {
    private static final String[] ACTION_NAMES = {"ACTION_FOCUS", "ACTION_CLEAR_FOCUS", "ACTION_SELECT",
            "ACTION_CLEAR_SELECTION", "ACTION_CLICK", "ACTION_LONG_CLICK", "ACTION_ACCESSIBILITY_FOCUS",
            "ACTION_CLEAR_ACCESSIBILITY_FOCUS", "ACTION_NEXT_AT_MOVEMENT_GRANULARITY",
            "ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY", "ACTION_NEXT_HTML_ELEMENT", "ACTION_PREVIOUS_HTML_ELEMENT",
            "ACTION_SCROLL_FORWARD", "ACTION_SCROLL_BACKWARD", "ACTION_COPY", "ACTION_PASTE", "ACTION_CUT",
            "ACTION_SET_SELECTION", "ACTION_EXPAND", "ACTION_COLLAPSE", "ACTION_DISMISS", "ACTION_SET_TEXT"};

    public final AccessibilityNodeInfo info;
    public final int virtualDescendantId;

    public NodeInfoWrapper(AccessibilityNodeInfo info, int virtualDescendantId) {
        this.info = info;
        this.virtualDescendantId = virtualDescendantId;
    }

    /** The name of a standard action (one bit, ACTION_FOCUS 1 to ACTION_SET_TEXT 2^21). */
    public static String actionSymbolicName(int actionId) {
        int bit = Integer.numberOfTrailingZeros(actionId);
        if (Integer.bitCount(actionId) == 1 && bit < ACTION_NAMES.length) {
            return ACTION_NAMES[bit];
        }
        return "ACTION_UNKNOWN";
    }
}
