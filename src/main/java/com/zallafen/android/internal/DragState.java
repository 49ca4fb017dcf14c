package com.zallafen.android.internal;

/** A mutable flag: the window crop was accepted (screenshots), or the touch became a drag (overlay). */
public final class DragState {
    public boolean accepted;
}
