/*
 * Wraps platform WindowInsets in an implementation object chosen by API level, and offers helpers
 * to subtract insets and unwrap back to WindowInsets. fromWindowInsets builds the wrapper and, for
 * an attached view, also passes it the root window's insets and the root view's bounds. Equality
 * and hashing both delegate to that implementation object.
 */
package com.zallafen.android.internal;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.util.Objects;

public final class InsetsCompat {
    public static InsetsCompat CONSUMED;

    static {
        InsetsCompat consumed;

        // CONSUMED is chosen once, at class load, from the running SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            consumed = InsetsImpl30.CONSUMED;
        } else {
            consumed = InsetsImplBase.EMPTY;
        }
        CONSUMED = consumed;
    }

    public final InsetsImplBase mImpl;

    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    public InsetsCompat(WindowInsets windowInsets) {
        InsetsImplBase insetsImplBase;

        int apiLevel = Build.VERSION.SDK_INT;
        // Checks run from the highest level down, so each device takes the newest branch it meets;
        // API 29, for example, fails the R check and gets InsetsImpl29.
        if (apiLevel >= Build.VERSION_CODES.R) {
            insetsImplBase = new InsetsImpl30(this, windowInsets);
        } else if (apiLevel >= Build.VERSION_CODES.Q) {
            insetsImplBase = new InsetsImpl29(this, windowInsets);
        } else if (apiLevel >= Build.VERSION_CODES.P) {
            insetsImplBase = new InsetsImpl28(this, windowInsets);
        } else {
            insetsImplBase = new InsetsImpl20(this, windowInsets);
        }
        mImpl = insetsImplBase;
    }

    /**
     * Builds a wrapper on the base implementation with no platform insets behind it.
     */
    public InsetsCompat() {
        mImpl = new InsetsImplBase(this);
    }

    public static final EdgeInsets subtractInsets(EdgeInsets insets, int left, int top, int right, int bottom) {
        // Each side is clamped at zero: a left of 10 minus 16 gives 0, never -6.
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft != insets.left || newTop != insets.top || newRight != insets.right || newBottom != insets.bottom) {
            return EdgeInsets.of(newLeft, newTop, newRight, newBottom);
        }
        // When no side changed, the input object itself is returned and nothing new is allocated.
        return insets;
    }

    public static final InsetsCompat fromWindowInsets(WindowInsets windowInsets, View view) {
        InsetsCompat insetsCompat = new InsetsCompat(Objects.requireNonNull(windowInsets));
        // A null or detached view skips this step, leaving only the given insets.
        if (view != null && view.isAttachedToWindow()) {
            Field attachInfo = AttachInfoHolder.attachInfo;
            InsetsCompat rootWindowInsets = ViewInsetsHelper.getRootWindowInsets(view);
            insetsCompat.mImpl.setRootWindowInsets(rootWindowInsets);
            insetsCompat.mImpl.copyRootViewBounds(view.getRootView());
        }
        return insetsCompat;
    }

    public final WindowInsets toWindowInsets() {
        InsetsImplBase impl = this.mImpl;
        if (impl instanceof InsetsImplWrapper) {
            return ((InsetsImplWrapper) impl).mPlatformInsets;
        }
        // Any implementation that is not an InsetsImplWrapper yields null here.
        return null;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat other2 = (InsetsCompat) other;
        // Two wrappers are equal exactly when their implementation objects are equal.
        boolean equal = Objects.equals(mImpl, other2.mImpl);

        return equal;
    }

    public final int hashCode() {
        InsetsImplBase insetsImplBase = this.mImpl;
        int hashCode = insetsImplBase == null ? 0 : insetsImplBase.hashCode();
        return hashCode;
    }
}
