/*
 * Holds the four child views of one list row built in ChoiceAdapter.getView. It is stored as that
 * row's tag, so a recycled row can be rebound without looking its views up or building them again.
 */
package com.zallafen.android.internal;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public final LinearLayout row;
    public final FrameLayout iconContainer;
    public final TextView titleView;
    public final ImageView checkView;

    public ItemViewHolder(LinearLayout row, FrameLayout iconContainer, TextView titleView, ImageView checkView) {
        super();
        this.row = row;
        this.iconContainer = iconContainer;
        this.titleView = titleView;
        this.checkView = checkView;
    }
}
