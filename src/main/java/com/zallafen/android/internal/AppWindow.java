/*
 * Immutable value record of one window: its package, a window id, focus and active flags, a
 * fraction and a layer. Equality and hashing cover all six fields, so instances can be compared or
 * used as hash keys.
 */
package com.zallafen.android.internal;

import kotlin.jvm.internal.Intrinsics;

public final class AppWindow {
    public final String packageName;
    public final int windowId;
    public final boolean focused;
    public final boolean active;
    public final double fraction;
    public final int layer;

    public AppWindow(String packageName, int windowId, boolean focused, boolean active, double fraction, int layer) {
        this.packageName = packageName;
        this.windowId = windowId;
        this.focused = focused;
        this.active = active;
        this.fraction = fraction;
        this.layer = layer;
    }

    @Override
    public final String toString() {
        return "AppWindow(pkg=" + this.packageName + ", id=" + this.windowId + ", focused=" + this.focused + ", active=" + this.active + ", fraction=" + this.fraction + ", layer=" + this.layer + ")";
    }

    @Override
    public final int hashCode() {
        // The package hash seeds the result, and each step multiplies by 31. The window id, the
        // two flags and the fraction are folded in through the HashUtils helpers in field order,
        // and the layer is added last.
        int packageHash = this.packageName.hashCode() * 31;
        int partialHash = HashUtils.mixDouble(HashUtils.mixBoolean(HashUtils.mixBoolean((Integer.hashCode(this.windowId) + packageHash) * 31, 31, this.focused), 31, this.active), this.fraction, 31);
        return Integer.hashCode(this.layer) + partialHash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppWindow)) {
            return false;
        }
        AppWindow appWindow = (AppWindow) obj;
        // Intrinsics.areEqual is a null-safe equals, so two null package names compare equal here.
        if (!Intrinsics.areEqual(this.packageName, appWindow.packageName)) {
            return false;
        }
        if (this.windowId != appWindow.windowId) {
            return false;
        }
        if (this.focused != appWindow.focused) {
            return false;
        }
        if (this.active != appWindow.active) {
            return false;
        }
        // Double.compare is used instead of != so that two NaN fractions count as equal, while 0.0
        // and -0.0 count as different.
        if (Double.compare(this.fraction, appWindow.fraction) != 0) {
            return false;
        }
        return this.layer == appWindow.layer;
    }
}
