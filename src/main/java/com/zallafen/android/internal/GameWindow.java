package com.zallafen.android.internal;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type for a window. Package, id, bounds and the fullscreen flag all take part in equality
 * and hashing.
 */
public final class GameWindow {
    public final String packageName;
    public final int windowId;
    public final Rect bounds;
    public final boolean fullscreen;

    public GameWindow(String packageName, int windowId, Rect bounds, boolean fullscreen) {
        this.packageName = packageName;
        this.windowId = windowId;
        this.bounds = bounds;
        this.fullscreen = fullscreen;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GameWindow)) {
            return false;
        }
        GameWindow that = (GameWindow) other;
        if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
            return false;
        }
        if (this.windowId != that.windowId) {
            return false;
        }
        // Bounds compare by Rect equality, meaning by their four coordinates.
        return !(!Intrinsics.areEqual(this.bounds, that.bounds) || this.fullscreen != that.fullscreen);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain. It throws if bounds or packageName is null.
        return Boolean.hashCode(this.fullscreen) + (this.bounds.hashCode() + ((Integer.hashCode(this.windowId) + this.packageName.hashCode() * 31) * 31)) * 31;
    }

    @Override
    public final String toString() {
        return "GameWindow(packageName=" + this.packageName + ", id=" + this.windowId + ", bounds=" + this.bounds + ", fullscreen=" + this.fullscreen + ")";
    }
}
