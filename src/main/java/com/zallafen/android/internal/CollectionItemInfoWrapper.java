package com.zallafen.android.internal;

/**
 * A platform AccessibilityNodeInfo.CollectionItemInfo.
 */
public final class CollectionItemInfoWrapper {
    public final Object info;

    public CollectionItemInfoWrapper(Object info) {
        this.info = info;
    }
}
