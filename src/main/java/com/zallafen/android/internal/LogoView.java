package com.zallafen.android.internal;

/**
 * Where the joystick finger goes down relative to the joystick control: an offset in 1920x1080
 * reference pixels, added on both axes (0 = the control's centre).
 */
public final class LogoView {
    public static final LogoView current = new LogoView();
    public volatile double scale;

    public double getScale() {
        return scale;
    }
}
