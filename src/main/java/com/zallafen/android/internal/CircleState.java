package com.zallafen.android.internal;

import android.os.Parcel;

/**
 * The saved state of a view that keeps nothing beyond its parent's.
 */
public final class CircleState extends AbsSavedState {
    public CircleState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
