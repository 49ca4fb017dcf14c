package com.zallafen.android.internal;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a shown menu popup with its anchor on each layout: closes it once the anchor is hidden,
 * otherwise shows it again at the anchor's new place.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StandardMenuPopup popup;
    public final int kind;

    public GlobalLayoutListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.isShowing() && !popup.popup.modal) {
            View anchor = popup.shownAnchor;
            if (anchor == null || !anchor.isShown()) {
                popup.dismiss();
            } else {
                popup.popup.show();
            }
        }
    }
}
