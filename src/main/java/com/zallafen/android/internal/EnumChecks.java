package com.zallafen.android.internal;

/**
 * The enum field verifier that the Anchor and Toggle schemas name.
 */
public enum EnumChecks {
    VERIFIER
}
