package com.zallafen.android.internal;

/**
 * The enum fields' verifiers that the message schemas name.
 */
public enum EnumVerifiers {
    COMMON_VERIFIER, DETECTOR_VERIFIER, LEVEL_VERIFIER, THRESHOLD_VERIFIER, TUNING_VERIFIER
}
