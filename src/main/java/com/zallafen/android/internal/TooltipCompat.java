/*
 * Sets a view's tooltip text through the platform View method.
 */
package com.zallafen.android.internal;

import android.view.View;

public abstract class TooltipCompat {
    public static void setTooltip(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
