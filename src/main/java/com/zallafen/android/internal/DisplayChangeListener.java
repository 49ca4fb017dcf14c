package com.zallafen.android.internal;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.zallafen.android.service.CaptureService;

/** Reconfigures the capture surface when the screen rotates or changes size. */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final CaptureService service;

    public DisplayChangeListener(CaptureService service) {
        this.service = service;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayId == Display.DEFAULT_DISPLAY) {
            service.handler.post(new CaptureAction(service, 3));
        }
    }
}
