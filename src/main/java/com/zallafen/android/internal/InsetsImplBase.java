package com.zallafen.android.internal;

import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * Fallback with no platform insets: getters return empty values or null, and the consume calls
 * return the owning InsetsCompat unchanged.
 */
public class InsetsImplBase {
    public static final InsetsCompat EMPTY;

    static {
        // EMPTY comes from the builder for the running API level. Display cutout, stable and
        // tappable insets are then consumed in turn, each step working on the result of the
        // previous one.
        int apiLevel = Build.VERSION.SDK_INT;
        InsetsCompat emptyInsetsObject = (apiLevel >= Build.VERSION_CODES.R
                ? new InsetsBuilder30()
                : apiLevel >= Build.VERSION_CODES.Q ? new InsetsBuilder29() : new InsetsBuilder())
                .build().mImpl.consumeDisplayCutout().mImpl.consumeStableInsets().mImpl.consumeTappableElementInsets();
        EMPTY = emptyInsetsObject;
    }

    public final InsetsCompat mImpl;

    public InsetsImplBase(InsetsCompat insetsCompat) {
        this.mImpl = insetsCompat;
    }

    public InsetsCompat consumeDisplayCutout() {
        return this.mImpl;
    }

    public InsetsCompat consumeStableInsets() {
        return this.mImpl;
    }

    public InsetsCompat consumeTappableElementInsets() {
        return this.mImpl;
    }

    public void copyRootViewBounds(View view) {
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public EdgeInsets getStableInsets() {
        return EdgeInsets.EMPTY;
    }

    public EdgeInsets getSystemGestureInsets() {
        return EdgeInsets.EMPTY;
    }

    public InsetsCompat inset(int i, int i2, int i3, int i4) {
        // Ignores the four amounts and always returns the shared EMPTY instance.
        return EMPTY;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public void setMandatorySystemGestureInsets(EdgeInsets[] insets) {
    }

    public void setRootWindowInsets(InsetsCompat insetsCompat) {
    }

    public void setStableInsets(EdgeInsets insets) {
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InsetsImplBase)) {
            return false;
        }
        InsetsImplBase insetsImplBase = (InsetsImplBase) object;
        // Compares through the getters, so subclasses that override them take part in equality.
        // hashCode combines the same five values to stay consistent with it.
        if (isRound() != insetsImplBase.isRound() ||
                isConsumed() != insetsImplBase.isConsumed() ||
                !Objects.equals(getStableInsets(), insetsImplBase.getStableInsets()) ||
                !Objects.equals(getSystemGestureInsets(), insetsImplBase.getSystemGestureInsets()) ||
                !Objects.equals(getDisplayCutout(), insetsImplBase.getDisplayCutout())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isRound(), isConsumed(), getStableInsets(), getSystemGestureInsets(), getDisplayCutout());
    }
}
