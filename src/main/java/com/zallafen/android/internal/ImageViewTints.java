/*
 * Static pass-throughs that read and set an ImageView's image tint list and tint mode directly on
 * the view, with no version checks.
 */
package com.zallafen.android.internal;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public abstract class ImageViewTints {
    public static ColorStateList getTintList(ImageView view) {
        return view.getImageTintList();
    }

    public static PorterDuff.Mode getTintMode(ImageView view) {
        return view.getImageTintMode();
    }

    public static void setTintList(ImageView view, ColorStateList list) {
        view.setImageTintList(list);
    }

    public static void setTintMode(ImageView view, PorterDuff.Mode mode) {
        view.setImageTintMode(mode);
    }
}
