package com.zallafen.android.internal;

/** What the attack button does on one bot step. InputController.attack switches on the ordinal. */
public enum Stance {
    NONE,
    TAP,
    HOLD_DOWN,
    HOLD_UP
}
