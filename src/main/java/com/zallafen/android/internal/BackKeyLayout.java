package com.zallafen.android.internal;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.zallafen.android.service.OverlayService;

/** Root of the overlay panel: Back closes the panel. */
public final class BackKeyLayout extends LinearLayout {
    public final OverlayService service;

    public BackKeyLayout(OverlayService service) {
        super(service);
        this.service = service;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                service.closePanel(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
