package com.zallafen.android.internal;

import com.zallafen.android.service.OverlayService;

/** A window operation on the overlay chip, run through OverlayService.runGuarded. */
public final class ChipWindowAction implements Provider {
    public final OverlayService service;
    /** 0 and 2 add the chip, 3 re-applies its layout, 4 removes it. */
    public final int kind;

    public ChipWindowAction(OverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 3:
                service.getWindowManager().updateViewLayout(service.getChipLayout(), service.getChipParams());
                break;
            case 4:
                service.getWindowManager().removeView(service.getChipLayout());
                break;
            default:
                service.getWindowManager().addView(service.getChipLayout(), service.getChipParams());
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
