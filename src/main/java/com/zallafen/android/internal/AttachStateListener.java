package com.zallafen.android.internal;

import android.view.View;

/**
 * Stops a menu popup following its anchor's layout once the anchor leaves the window.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final StandardMenuPopup popup;
    public final int kind;

    public AttachStateListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (popup.treeObserver != null) {
            if (!popup.treeObserver.isAlive()) {
                popup.treeObserver = view.getViewTreeObserver();
            }
            popup.treeObserver.removeOnGlobalLayoutListener(popup.globalLayoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
