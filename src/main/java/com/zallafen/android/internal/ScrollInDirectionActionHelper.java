package com.zallafen.android.internal;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The scroll-in-direction accessibility action (API 34 on).
 */
public final class ScrollInDirectionActionHelper {
    private ScrollInDirectionActionHelper() {
    }

    public static AccessibilityNodeInfo.AccessibilityAction scrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
