/*
 * Click handler whose behavior is fixed by the constructor used, which sets kind and target
 * together. onClick casts target according to kind, so the two fields must stay consistent. The
 * ToolbarDecor branch only reads state and changes nothing.
 */
package com.zallafen.android.internal;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

// Kind 0 collapses the toolbar's expanded action view; kind 1 serves a ToolbarDecor.
public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToolbarClickListener(ToolbarDecor toolbarDecor) {
        this.kind = 1;
        this.target = toolbarDecor;
        // Reads the toolbar's context without keeping it; a null toolbar fails here with
        // NullPointerException.
        toolbarDecor.toolbar.getContext();
    }

    public ToolbarClickListener(Toolbar toolbar) {
        this.kind = 0;
        this.target = toolbar;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The presenter held in I0I2O0iO1 may be null, and so may its expanded item;
                // either makes the click do nothing.
                ToolbarMenuPresenter toolbarMenuPresenter = ((Toolbar) this.target).I0I2O0iO1;
                MenuItemImpl item = toolbarMenuPresenter == null ? null : toolbarMenuPresenter.expandedItem;
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            default:
                // Any kind other than 0 lands here; it reads windowCallback and the class, with no
                // effect.
                ToolbarDecor toolbarDecor = (ToolbarDecor) this.target;
                if (toolbarDecor.windowCallback != null) {
                    toolbarDecor.getClass();
                }
                return;
        }
    }
}
