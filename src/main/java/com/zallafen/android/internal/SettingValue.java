package com.zallafen.android.internal;

/**
 * The value of a logging event's settings.
 */
public interface SettingValue {
}
