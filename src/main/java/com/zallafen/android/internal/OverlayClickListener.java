package com.zallafen.android.internal;

import android.view.View;

import com.zallafen.android.control.XlamAccessibilityService;
import com.zallafen.android.service.OverlayService;

/** Clicks on the overlay: 0 the start/stop toggle, 1 the chip and 2 its status open the panel, 3 closes it. */
public final class OverlayClickListener implements View.OnClickListener {
    public final OverlayService service;
    public final int kind;

    public OverlayClickListener(OverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Thread thread = BotEngine.runnerThread;
                if (thread != null && thread.isAlive()) {
                    BotEngine.stopRequested = true;
                    TouchControlDetector.attackSuppressed = false;
                    TouchControlDetector.joystickActive = false;
                    GestureTracker.INSTANCE.clearSamples();
                    XlamAccessibilityService helper = XlamAccessibilityService.instance;
                    if (helper != null) {
                        helper.scheduleNextStroke();
                    }
                } else if (XlamAccessibilityService.instance != null && CaptureController.isActive()) {
                    BotEngine.instance.start(service);
                } else {
                    // Setup is missing: the panel shows what to do.
                    service.showPanel();
                }
                break;
            }
            case 3:
                service.closePanel(true);
                break;
            default:
                service.showPanel();
                break;
        }
    }
}
