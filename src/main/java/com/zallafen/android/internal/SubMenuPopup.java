package com.zallafen.android.internal;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a submenu in a popup of its own, anchored where its parent's was.
 */
public final class SubMenuPopup {
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public final Context context;
    public final SubMenuBuilder menu;
    public View anchorView;
    public boolean forceShowIcon;
    public MenuCallback callback;
    public HelperMenuPopup menuPopup;
    public PopupWindow.OnDismissListener onDismissListener;
    public MenuPopup shown;

    public SubMenuPopup(int popupStyleAttr, int popupStyleRes, Context context, View anchorView, SubMenuBuilder menu, boolean forceShowIcon) {
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
        this.context = context;
        this.anchorView = anchorView;
        this.menu = menu;
        this.forceShowIcon = forceShowIcon;
    }

    /** Shows the popup at the anchor; false without an anchor. */
    public boolean tryShow() {
        if (shown != null && shown.isShowing()) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        showPopup(0, 0, false, false);
        return true;
    }

    public void showPopup(int horizontalOffset, int verticalOffset, boolean useOffsets, boolean showTitle) {
        StandardMenuPopup popup = new StandardMenuPopup(popupStyleAttr, popupStyleRes, context, anchorView, menu, forceShowIcon);
        popup.setCallback(callback);
        popup.setOnDismissListener(onDismissListener);
        if (useOffsets) {
            popup.setHorizontalOffset(horizontalOffset);
            popup.setVerticalOffset(verticalOffset);
        }
        popup.setShowTitle(showTitle);
        popup.show();
        shown = popup;
    }
}
