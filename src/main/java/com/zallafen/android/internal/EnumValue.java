package com.zallafen.android.internal;

/**
 * The enum value of Timing's data field.
 */
public enum EnumValue {
    DEFAULT
}
