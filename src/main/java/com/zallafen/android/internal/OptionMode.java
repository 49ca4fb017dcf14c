package com.zallafen.android.internal;

/**
 * The mode of AnimationSpec and ScaleOptions.
 */
public enum OptionMode {
    DEFAULT
}
