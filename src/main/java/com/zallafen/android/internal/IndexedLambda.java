package com.zallafen.android.internal;

import android.view.accessibility.AccessibilityWindowInfo;

import java.util.Comparator;

/** Kind 17: orders windows the way findTargetWindow picks them (focused, then active, then top layer). */
public final class IndexedLambda implements Comparator<AccessibilityWindowInfo> {
    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(AccessibilityWindowInfo a, AccessibilityWindowInfo b) {
        if (a.isFocused() != b.isFocused()) {
            return a.isFocused() ? -1 : 1;
        }
        if (a.isActive() != b.isActive()) {
            return a.isActive() ? -1 : 1;
        }
        return Integer.compare(b.getLayer(), a.getLayer());
    }
}
