package com.zallafen.android.internal;

/** Which ability buttons are ready on this frame. */
public final class AbilityState {
    public final boolean superReady;
    public final boolean gadgetReady;
    public final boolean hyperReady;

    public AbilityState(boolean superReady, boolean gadgetReady, boolean hyperReady) {
        this.superReady = superReady;
        this.gadgetReady = gadgetReady;
        this.hyperReady = hyperReady;
    }
}
