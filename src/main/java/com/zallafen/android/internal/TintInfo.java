/*
 * Mutable holder for a tint color list and blend mode, each paired with a flag recording whether
 * it was set.
 */
package com.zallafen.android.internal;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
}
